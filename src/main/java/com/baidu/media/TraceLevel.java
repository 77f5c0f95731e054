package com.baidu.media;

/**
 * Severity of a {@link TraceEntry}, from the most verbose to the most severe.
 */
public enum TraceLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
