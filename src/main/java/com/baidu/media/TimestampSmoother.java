/*
 * Smooths a position that never moves backwards. It extrapolates from a reference value, which the
 * conversions treat as a 48 kHz sample count, across the nanoseconds since the native timestamp.
 * Calls are synchronized over the shared last-value fields, and reset clears them.
 */
package com.baidu.media;

public final class TimestampSmoother {
    public boolean synced;

    public long lastRefValue = -1L;
    public long lastTimestamp = -1L;
    public long lastOutputTime;
    public long lastUpdateNanos = -1L;
    private static final long SAMPLE_RATE_HZ = 48_000L;


    /**
     * 时间戳平滑算法：
     * 1. 基于外部提供的参考值线性外推，并以系统纳秒时间作为插值坐标。
     * 2. 当参考值/时间戳异常或时间跳变时，自动回退到原始时间戳。
     * 3. 对外返回不小于 binarySearched 且单调递增的时间戳。
     */
    public final synchronized long smoothTimestamp(long binarySearched, Long refValue, long nativeTimestamp, long systemClockNanos, long inFlightBytes, boolean isVideoType) {
        // 时钟未前进时直接返回上次结果
        if (systemClockNanos <= lastUpdateNanos) {
            // A repeated or older clock reading changes no state.
            return Math.max(binarySearched, lastOutputTime);
        }
        lastUpdateNanos = systemClockNanos;

        // 计算系统时钟与原始 Native 时间戳的差值（仅用于内部推算）
        long timeSpanNanos = systemClockNanos - nativeTimestamp;

        // 未启用、或参考值/时间戳非法时，重置插值状态并直接返回
        if (!isVideoType ||
                refValue == null ||
                refValue < 0L ||
                nativeTimestamp < 0L ||
                timeSpanNanos < 0L || timeSpanNanos > 100_000_000L ||
                refValue >= inFlightBytes ||
                binarySearched >= inFlightBytes) {
            // Invalid input, such as a gap over 100 ms, drops sync and returns the higher of the
            // lower bound and the previous output.
            lastRefValue = -1L;
            lastTimestamp = -1L;
            synced = false;
            lastOutputTime = Math.max(lastOutputTime, binarySearched);
            return lastOutputTime;
        }

        // 根据参考值和原始时间戳，判断是否处于稳定的插值状态
        if (lastRefValue < 0L || (refValue == lastRefValue && nativeTimestamp == lastTimestamp)) {
            if (lastRefValue < 0L) {
                synced = false;
            }
        } else {
            long refDelta = refValue - lastRefValue;
            long tsDelta = nativeTimestamp - lastTimestamp;
            if (refDelta <= 0L || tsDelta <= 0L) {
                synced = false;
            } else {
                // A 480-sample advance equals 10,000,000 ns, so a 10.5 ms timestamp step syncs and
                // a 12 ms step does not.
                synced = Math.abs(refDelta * 1_000_000_000L / SAMPLE_RATE_HZ - tsDelta) < 1_000_000L;
            }
        }

        lastRefValue = refValue;
        lastTimestamp = nativeTimestamp;

        if (!synced) {
            lastOutputTime = Math.max(lastOutputTime, binarySearched);
            return lastOutputTime;
        }

        // 线性外推：基于参考值和时间跨度推算 Native 时间戳
        long deltaNanos = timeSpanNanos;
        long baseTimestamp = refValue;
        // A reference of 96,000 over a 5 ms span adds 5,000,000 × 48,000 / 10^9 = 240, giving
        // 96,240.
        long candidate = baseTimestamp + deltaNanos * SAMPLE_RATE_HZ / 1_000_000_000L;

        // Overshooting only clears state for the next call; this call still returns the clamped
        // value.
        if (candidate >= inFlightBytes) {
            // 防止超过边界，重置插值
            lastRefValue = -1L;
            lastTimestamp = -1L;
            synced = false;
        }

        candidate = Math.max(binarySearched, Math.min(inFlightBytes, candidate));
        lastOutputTime = Math.max(lastOutputTime, candidate);
        return lastOutputTime;
    }

    public final synchronized void reset() {
        lastRefValue = -1L;
        lastTimestamp = -1L;
        synced = false;
        lastUpdateNanos = -1L;
        // Zeroing the last output lets the next result fall below values returned before the
        // reset.
        lastOutputTime = 0L;
    }
}
