/*
 * Returns a minus one, and throws a NullPointerException when a is zero.
 */
package com.baidu.media;

public abstract class IntMath {
    public static int checkedDecrement(int a) {
        if (a == 0) {
            throw null;
        }
        return a - 1;
    }
}
