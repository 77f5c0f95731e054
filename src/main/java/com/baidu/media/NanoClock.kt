package com.baidu.media

/**
 * A clock reading the system time in nanoseconds.
 */
object NanoClock : ClockSource() {
    /**
     * Only differences between readings are meaningful; the value is not wall-clock time.
     */
    override fun nanos(): Long {
        return System.nanoTime()
    }
}
