/*
 * Mixes two packed ARGB ints by decoding each colour channel from sRGB to linear light,
 * interpolating, and encoding back, while alpha is interpolated directly.
 */
package com.baidu.media;

public class ColorBlender {
    /**
     * Standard sRGB decoding with input and output in 0..1: a straight line up to 0.04045 and a
     * 2.4 power curve above it.
     */
    private static float toLinear(float n) {
        if (n <= 0.04045f) {
            return n / 12.92f;
        }
        return (float)Math.pow((n + 0.055f) / 1.055f, 2.4000000953674316);
    }
    
    // Interpolates two ARGB colors, blending the RGB channels in linear space.
    public static int blend(float n, final int n2, final int n3) {
        final float n4 = ((n2 >> 24 & 0xFF) / 255.0f);
        final int n5 = n2 >> 16 & 0xFF;
        final int n6 = n2 >> 8 & 0xFF;
        final int n7 = n2 & 0xFF;
        final float linear = toLinear(n5 / 255.0f);
        final float linear2 = toLinear(n6 / 255.0f);
        final float linear3 = toLinear(n7 / 255.0f);
        final float n8 = linear + (toLinear((n3 >> 16 & 0xFF) / 255.0f) - linear) * n;
        final float n9 = linear2 + (toLinear((n3 >> 8 & 0xFF) / 255.0f) - linear2) * n;
        final float n10 = n4 + (((n3 >> 24 & 0xFF) / 255.0f) - n4) * n;
        final float n11 = linear3 + (toLinear((n3 & 0xFF) / 255.0f) - linear3) * n;
        n = toSrgb(n8) * 255.0f;
        final float n12 = toSrgb(n9) * 255.0f;
        final float n13 = toSrgb(n11) * 255.0f;
        return Math.round(n10 * 255.0f) << 24 | Math.round(n) << 16 | Math.round(n12) << 8 | Math.round(n13);
    }
    
    /**
     * Inverse of toLinear, mapping linear 0..1 back to sRGB 0..1.
     */
    private static float toSrgb(float n) {
        if (n <= 0.0031308f) {
            return n * 12.92f;
        }
        n = (float)(Math.pow(n, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
        return n;
    }
}
