/*
 * Immutable holder for four int values, set once through the constructor in order first to fourth.
 */
package com.baidu.media;

public final class IntTuple {
    public final int first;
    public final int fourth;
    public final int second;
    public final int third;

    public IntTuple(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
