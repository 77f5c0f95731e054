package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A base class wrapping a {@link CueSource} where all the event times are offset
 * by some amount.
 */
public abstract class TimeOffsetCues extends TimedCueBase implements CueSource {

    @Nullable private CueSource wrappedCues;
    private long timeOffset;

    /**
     * @param timestamp The timestamp to store.
     * @param cues The wrapped {@link CueSource}.
     * @param subSampleOffsetUs The offset to add to all event times, or
     *     {@link Long#MAX_VALUE} to use {@code timestamp} as the offset. Can be negative for a
     *     subtractive offset.
     */
    public void initialize(
            long timestamp, CueSource cues, long subSampleOffsetUs) {
        this.timestamp = timestamp;
        this.wrappedCues = cues;
        // Long.MAX_VALUE is a sentinel meaning "offset by timestamp". With timestamp 1000000, a
        // query at 1500000 asks the wrapped source for 500000.
        this.timeOffset = subSampleOffsetUs != Long.MAX_VALUE ? subSampleOffsetUs : timestamp;
    }

    @Override
    public List<Cue2> getCues(long timeUs) {
        // Query times are shifted back by the offset and event times (below) forward by it, so
        // both sides stay on the same timeline.
        return Assertions.checkNotNull(wrappedCues).getCues(timeUs - timeOffset);
    }

    @Override
    public long getEventTime(int index) {
        return Assertions.checkNotNull(wrappedCues).getEventTime(index) + timeOffset;
    }

    @Override
    public int getEventTimeCount() {
        return Assertions.checkNotNull(wrappedCues).getEventTimeCount();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return Assertions.checkNotNull(wrappedCues).getNextEventTimeIndex(timeUs - timeOffset);
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping the wrapped source makes every getter fail its not-null check until initialize
        // is called again.
        wrappedCues = null;
    }
}
