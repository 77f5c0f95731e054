/*
 * Lists four log levels in the order DEBUG, INFO, ERROR, NONE.
 */
package com.baidu.media

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE
}
