/*
 * Keeps a running float sum and count, halving both once the count reaches Integer.MAX_VALUE.
 */
package com.baidu.media;

public class Accumulator {
    private int count;
    private float total;

    /**
     * Each call adds one value. When the count hits Integer.MAX_VALUE (2147483647), the total is
     * halved and the count becomes 1073741823 by integer division, so their ratio stays roughly
     * the same.
     */
    public void add(float value) {
        this.total += value;
        this.count++;
        if (this.count == Integer.MAX_VALUE) {
            this.total /= 2.0f;
            this.count /= 2;
        }
    }
}
