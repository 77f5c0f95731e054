package com.baidu.media;

/**
 * Marks an immutable entry of a data list (such as {@link StringIntPair}, a text with its count).
 */
public interface DataItem {
}
