package com.baidu.media;

/**
 * Outcome of searching one buffer of a stream for a target timestamp during a binary-search
 * seek: the timestamp found lies after the target (TYPE_OVERESTIMATED: the search ceiling moves
 * down), before it (TYPE_UNDERESTIMATED: the floor moves up), close enough (TYPE_TARGET_FOUND:
 * seek to bytePositionToUpdate), or the buffer held no timestamp at all.
 */
public final class SeekResult {
    public static final int TYPE_TARGET_FOUND = 0;
    public static final int TYPE_POSITION_OVERESTIMATED = -1;
    public static final int TYPE_POSITION_UNDERESTIMATED = -2;
    public static final int TYPE_NO_TIMESTAMP = -3;

    /** Long.MIN_VALUE + 1: no time value. */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final long POSITION_UNSET = -1;

    public static final SeekResult NO_TIMESTAMP = new SeekResult(TYPE_NO_TIMESTAMP, TIME_UNSET, POSITION_UNSET);

    public final int type;
    public final long timestampToUpdate;
    public final long bytePositionToUpdate;

    private SeekResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }

    /** A timestamp after the target was found: timeUs at byte position becomes the new ceiling. */
    public static SeekResult foundTarget(long timeUs, long position) {
        return new SeekResult(TYPE_POSITION_OVERESTIMATED, timeUs, position);
    }

    /** Only timestamps before the target: timeUs at byte position becomes the new floor. */
    public static SeekResult foundBefore(long timeUs, long position) {
        return new SeekResult(TYPE_POSITION_UNDERESTIMATED, timeUs, position);
    }

    /** Close enough to the target: reading continues from the byte position. */
    public static SeekResult seekPosition(long position) {
        return new SeekResult(TYPE_TARGET_FOUND, TIME_UNSET, position);
    }
}
