package com.baidu.media;

/**
 * objectParam is varargs, so callers may pass zero or more strings.
 */
public interface Logger9 {
    /** Shared log of the resource download tasks (queue, speed checks). */
    TaggedLogger logger = new TaggedLogger("down_log", true);

    void log(String message, String... objectParam);
}
