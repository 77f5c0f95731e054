package com.baidu.media;

/**
 * Steps of a field-by-field hashCode chain ({@link MeasuredAudioPosition}); the long step is
 * {@link LongHashStep#mix}.
 */
public final class HashCodes {

    private HashCodes() {
    }

    /** Adds the hash of {@code value} to {@code result} and multiplies by {@code factor}, for the next field. */
    public static int combineLong(long value, int result, int factor) {
        return LongHashStep.mix(value, result, factor);
    }
}
