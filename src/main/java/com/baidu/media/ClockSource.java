package com.baidu.media;

/**
 * A monotonic clock in nanoseconds; read() gives the current reading.
 */
public abstract class ClockSource {
    public abstract long nanos();

    public long read() {
        return nanos();
    }
}
