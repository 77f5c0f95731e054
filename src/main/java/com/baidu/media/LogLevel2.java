/*
 * Three log severities, ordered by ordinal from INFO to ERROR.
 */
package com.baidu.media;

public enum LogLevel2 {
    INFO,
    WARNING,
    ERROR
}
