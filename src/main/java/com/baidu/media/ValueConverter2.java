/*
 * Declares plain and safe parsing from String, formatting back, copying and empty-value creation
 * for T.
 */
package com.baidu.media;

/**
 * 值与字符串之间的相互转换
 */
public interface ValueConverter2<T> {
    T parse(String value);

    T parseSafe(String value);

    T copy(T value);

    T createEmpty();

    String format(T value);
}
