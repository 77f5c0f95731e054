package com.baidu.media;

/**
 * How a value is printed: pretty (indented), in the debug form, or not at all.
 */
public enum PrintMode {
    PRETTY,
    DEBUG,
    NONE
}
