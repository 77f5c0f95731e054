package com.baidu.media;

import java.util.List;

/**
 * One report of the render engine's frame samples: the time the report starts at (ms) and the
 * per-frame timings, which {@link MediaFluencyMonitor} turns into fluency reports.
 */
public class MediaMonitorData {
    private long timestamp;
    private List<StreamStats> frames;

    /** Start time of the report (ms). */
    public long getTimestamp() {
        return timestamp;
    }

    public void setStartTime(long startTime) {
        this.timestamp = startTime;
    }

    /** Timings of the sampled frames, or null when none were set. */
    public List<StreamStats> getFrames() {
        return frames;
    }

    public void setSampleList(List<StreamStats> sampleList) {
        this.frames = sampleList;
    }
}
