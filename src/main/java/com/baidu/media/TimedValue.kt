package com.baidu.media

/**
 * The result of a timed block together with how long it took (the unit is the caller's, e.g. milliseconds).
 */
data class TimedValue<T, D>(val value: T, val duration: D)
