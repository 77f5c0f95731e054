package com.baidu.media;

import java.util.Set;

/**
 * equals and hashCode with the contract of {@link Set}, for set views that do not extend AbstractSet.
 */
public final class SetUtils {
    private SetUtils() {
    }

    /** True when {@code object} is a set with the same size that contains every element of {@code set}. */
    public static boolean setEquals(Set<?> set, Object object) {
        if (set == object) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> other = (Set<?>) object;
        try {
            return set.size() == other.size() && set.containsAll(other);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    /** Sum of the elements' hash codes (0 for null), as {@link Set#hashCode()} requires. */
    public static int setHashCode(Set<?> set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
