package com.baidu.media;

/**
 * objectParam is varargs, so callers may pass zero or more strings.
 */
public interface Logger9 {
    void log(String message, String... objectParam);
}
