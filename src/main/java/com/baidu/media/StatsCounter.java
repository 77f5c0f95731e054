/*
 * Mutable counters kept in public fields. Only record changes state here: it adds a duration to
 * totalDurationMs and one to count.
 */
package com.baidu.media;

/**
 * 统计计数器
 */

public final class StatsCounter {
    public long totalDurationMs;
    public int count;
    public int lastCode;
    public int startCount;
    public int successCount;
    public int failureCount;
    public int retryCount;
    public int cancelCount;
    public int timeoutCount;
    public int dropCount;
    public int eventCount;

    private void accumulate(long durationMs, int count) {
        // For example, record(30) then record(50) leaves totalDurationMs 80 and count 2, an
        // average of 40 ms.
        totalDurationMs += durationMs;
        this.count += count;
    }

    public void record(long durationMs) {
        accumulate(durationMs, 1);
    }

    public synchronized void reset() {
    }

}
