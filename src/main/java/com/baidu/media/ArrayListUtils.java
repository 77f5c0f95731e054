/*
 * Wraps an array as a fixed-size List backed by that same array, so writes through either one show
 * in the other.
 */
package com.baidu.media;

import java.util.Arrays;
import java.util.List;

public class ArrayListUtils {
    static <T> List<T> toList(T[] items) {
        return Arrays.asList(items);
    }
}
