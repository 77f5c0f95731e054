/*
 * Lists the log levels passed to the delegate's arcLog, declared from DEBUG through FAULT.
 */
package com.dalvenor.vh.android

enum class GuardVHLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FAULT,
}
