package com.baidu.media;

/**
 * One change of the AvSyncClock stall state, kept until the audio output takes it for logging:
 * the old and new state, how long audio had not advanced, the playback head and written frame
 * counts, and how far the clock ran ahead of the audio head.
 */
public final class ClockStallInfo {
    public final ClockState previousState;
    public final ClockState state;
    public final long durationUs;
    public final long headFrame;
    public final long writtenFrames;
    public final long clockAheadOfHeadUs;

    public ClockStallInfo(ClockState previousState, ClockState state, long durationUs, long headFrame,
                          long writtenFrames, long clockAheadOfHeadUs) {
        this.previousState = previousState;
        this.state = state;
        this.durationUs = durationUs;
        this.headFrame = headFrame;
        this.writtenFrames = writtenFrames;
        this.clockAheadOfHeadUs = clockAheadOfHeadUs;
    }
}
