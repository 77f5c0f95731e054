package com.baidu.media;

/**
 * Small numeric helpers (safe division used when converting system brightness 0..255 to a window ratio).
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** Returns dividend / divisor as a float, or 0 when the divisor is 0. */
    public static float divide(float dividend, float divisor) {
        if (divisor == 0f) {
            return 0f;
        }
        return dividend / divisor;
    }
}
