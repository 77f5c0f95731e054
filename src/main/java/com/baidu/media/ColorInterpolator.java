package com.baidu.media;

/**
 * Color interpolation for gradients; the same blend as {@link ColorEvaluator}.
 */
public final class ColorInterpolator {
    private ColorInterpolator() {
    }

    public static int lerpColor(float fraction, int startColor, int endColor) {
        return ColorEvaluator.evaluate(fraction, startColor, endColor);
    }
}
