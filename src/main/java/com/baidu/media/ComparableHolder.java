/*
 * compareTo returns 0 for any argument, so all instances order as equal.
 */
package com.baidu.media;

public final class ComparableHolder implements Comparable<ComparableHolder> {
    @Override
    public int compareTo(ComparableHolder other) {
        return 0;
    }
}
