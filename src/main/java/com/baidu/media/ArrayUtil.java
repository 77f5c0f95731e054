/*
 * Builds a new array of the given element type with value at index 0 and every element of base
 * shifted up one place.
 */
package com.baidu.media;

import java.lang.reflect.Array;

public class ArrayUtil {
    public static Object prependToArray(Class clazz, Object[] base, Object value) {
        Object array = Array.newInstance(clazz, base.length + 1);
        Array.set(array, 0, value);
        for (int i = 1; i < base.length + 1; i++) {
            Array.set(array, i, base[i - 1]);
        }
        return array;
    }
}
