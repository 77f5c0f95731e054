/*
 * Merges src into dest in place, using caller-supplied equality instead of Object.equals.
 */
package com.baidu.homework.common.utils;

import java.util.List;

public class MergeUtils {
    public interface Equals<T> {
        boolean equals(T t1, T t2);
    }

    /**
     * Appends each src element that has no equal in dest; added elements are scanned too, so dest
     * [a] and src [a, b, b] give [a, b].
     */
    public static <T> void merge(List<T> dest, List<T> src, Equals<T> equalsClass) {
        for (T t : src) {
            boolean equals = false;
            for (T val : dest) {
                if (equalsClass.equals(t, val)) {
                    equals = true;
                    break;
                }
            }
            if (!equals) {
                dest.add(t);
            }
        }
    }

    /**
     * Replaces the first equal dest element in place instead of skipping it, so dest [a1, b] and
     * src [a2, c] give [a2, b, c].
     */
    public static <T> void mergeKeepTarget(List<T> dest, List<T> src, Equals<T> equalsClass) {
        for (int i = 0; i < src.size(); i++) {
            T target = src.get(i);
            boolean needAdd = true;

            for (int j = 0; j < dest.size(); j ++) {
                if (equalsClass.equals(target, dest.get(j))) {
                    dest.set(j, target);
                    needAdd = false;
                    break;
                }
            }

            if (needAdd) {
                dest.add(target);
            }
        }
    }
}
