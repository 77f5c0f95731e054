package com.baidu.media;

/**
 * Interpolates between two ARGB colors. The color channels are blended in linear light (sRGB
 * decoded, mixed, encoded again) so the midpoint of two colors is not darker than both; alpha is
 * blended linearly.
 */
public final class ColorEvaluator {
    private ColorEvaluator() {
    }

    public static int evaluate(float fraction, int startInt, int endInt) {
        // Equal ends need no work and keep the exact value.
        if (startInt == endInt) {
            return startInt;
        }
        float startA = ((startInt >> 24) & 0xff) / 255f;
        float startR = ((startInt >> 16) & 0xff) / 255f;
        float startG = ((startInt >> 8) & 0xff) / 255f;
        float startB = (startInt & 0xff) / 255f;

        float endA = ((endInt >> 24) & 0xff) / 255f;
        float endR = ((endInt >> 16) & 0xff) / 255f;
        float endG = ((endInt >> 8) & 0xff) / 255f;
        float endB = (endInt & 0xff) / 255f;

        startR = srgbToLinear(startR);
        startG = srgbToLinear(startG);
        startB = srgbToLinear(startB);
        endR = srgbToLinear(endR);
        endG = srgbToLinear(endG);
        endB = srgbToLinear(endB);

        float a = startA + fraction * (endA - startA);
        float r = linearToSrgb(startR + fraction * (endR - startR));
        float g = linearToSrgb(startG + fraction * (endG - startG));
        float b = linearToSrgb(startB + fraction * (endB - startB));

        return Math.round(a * 255f) << 24 | Math.round(r * 255f) << 16
                | Math.round(g * 255f) << 8 | Math.round(b * 255f);
    }

    private static float srgbToLinear(float value) {
        return value <= 0.04045f ? value / 12.92f : (float) Math.pow((value + 0.055f) / 1.055f, 2.4f);
    }

    private static float linearToSrgb(float value) {
        return value <= 0.0031308f ? value * 12.92f : (float) (1.055f * Math.pow(value, 1.0f / 2.4f) - 0.055f);
    }
}
