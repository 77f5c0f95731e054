package com.baidu.media;

/**
 * Immutable DataItem pairing a text string with an int count.
 */
public final class StringIntPair implements DataItem {
    public final String text;
    public final int count;

    public StringIntPair(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
