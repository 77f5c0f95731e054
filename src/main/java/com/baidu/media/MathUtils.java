package com.baidu.media;

/**
 * Small numeric helpers for drawing code: clamping and linear interpolation.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** Returns value limited to [min, max]. */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** Linear interpolation between two floats. */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /** Linear interpolation between two ints, truncated to int. */
    public static int lerp(int start, int end, float fraction) {
        return (int) (start + fraction * (end - start));
    }
}
