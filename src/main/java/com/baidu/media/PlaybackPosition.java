package com.baidu.media;

/**
 * A snapshot of where audio playback stood: the frame being played, the system time (ns) at which
 * the track reported it, and the time (ns) the snapshot was taken.
 */
public final class PlaybackPosition {
    public final long framePosition;
    public final long timestampNanos;
    public final long sampledAt;

    public PlaybackPosition(long framePosition, long timestampNanos, long sampledAt) {
        this.framePosition = framePosition;
        this.timestampNanos = timestampNanos;
        this.sampledAt = sampledAt;
    }

    @Override
    public String toString() {
        return "PlaybackPosition(framePosition=" + framePosition + ", timestampNanos=" + timestampNanos
                + ", sampledAt=" + sampledAt + ")";
    }
}
