package com.baidu.media;

/**
 * Time conversions of the media pipeline.
 */
public final class TimeUtil {
    /** "No time set" marker of the media pipeline. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** "End of the source" marker of the media pipeline. */
    private static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    private TimeUtil() {
    }

    /**
     * Converts a media time from microseconds to milliseconds; the unset and end-of-source markers pass through.
     */
    public static long convertMediaTime(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE ? timeUs : timeUs / 1000;
    }
}
