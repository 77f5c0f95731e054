package com.baidu.media;

/**
 * Default brightness curve below API 34 for devices that are not on the legacy list: the HLG
 * curve between a gamma level in [0, 255] and a linear brightness in [min, max]. (The legacy
 * devices use the spline of BrightnessUtils instead and only log this curve.)
 */
public final class BrightnessDefaultImpl {
    private static final float GAMMA_SPACE_MAX = 255.0F;
    private static final float R = 0.5F;
    private static final float A = 0.17883277F;
    private static final float B = 0.28466892F;
    private static final float C = 0.5599107F;

    private BrightnessDefaultImpl() {
    }

    /** Level in [0, 255] to linear brightness in [min, max]; e.g. 127.5 gives 1/12 of the range. */
    public static float convertGammaToLinear(int val, float min, float max) {
        float normalizedVal = norm(0.0F, GAMMA_SPACE_MAX, val);
        float ret = normalizedVal <= R ? (normalizedVal / R) * (normalizedVal / R)
                : (float) Math.exp((normalizedVal - C) / A) + B;
        return lerp(min, max, Math.max(0.0F, Math.min(12.0F, ret)) / 12.0F);
    }

    /** Linear brightness in [min, max] to a level in [0, 255], rounded (inverse of the above). */
    public static int convertLinearToGamma(float val, float min, float max) {
        float normalizedVal = norm(min, max, val) * 12.0F;
        float ret = normalizedVal <= 1.0F ? (float) Math.sqrt(normalizedVal) * R
                : A * (float) Math.log(normalizedVal - B) + C;
        return Math.round(lerp(0.0F, GAMMA_SPACE_MAX, ret));
    }

    private static float norm(float start, float stop, float value) {
        return (value - start) / (stop - start);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
