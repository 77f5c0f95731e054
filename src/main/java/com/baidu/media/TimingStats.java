/*
 * An abstract holder of four public millisecond timing fields, with no methods.
 */
package com.baidu.media;

public abstract class TimingStats {
    public long elapsedMs;
    public long endTimeMs;
    public long lastUpdateMs;
    public long startTimeMs;
}
