package com.baidu.media;

import java.util.Arrays;

/**
 * Helper functions for comparing and hashing objects.
 */
public final class ObjectUtil extends BaseHolder {
    /**
     * Determines whether two possibly-null objects are equal.
     */
    public static boolean equal(Object a, Object b) {
        // The identity check makes two nulls equal; otherwise a's own equals decides.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Generates a hash code for multiple values.
     */
    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
