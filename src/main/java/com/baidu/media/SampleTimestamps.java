/*
 * Groups mutable offset and timestamp fields; the boxed Long fields can be null to mean unset.
 */
package com.baidu.media;

public final class SampleTimestamps {

    public long currentOffset;
    public Long startOffset;
    public long endOffset;
    public Long lastOffset;
    public boolean isSeeking;
    /**
     * Starts at Long.MIN_VALUE, so no timestamp has been recorded yet.
     */
    public long lastTimestamp = Long.MIN_VALUE;
}
