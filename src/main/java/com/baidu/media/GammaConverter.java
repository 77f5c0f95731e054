/*
 * Maps values between a 0–65535 scale and a 0–1 scale through two splines, one per direction,
 * built once from the same eleven sample pairs. The int-to-float method interpolates its int on
 * the 0–65535 axis and returns the float. The float-to-int method interpolates its first float on
 * the 0–1 axis and rounds the result. Both log their inputs and result before returning.
 */
package com.baidu.media;

import android.util.Log;
import android.util.Spline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GammaConverter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eleven evenly spaced knots 6553.5 apart, paired index for index with gammaSamples in both
     * splines, so both arrays stay the same length and in ascending order.
     */
    private static final float[] linearSamples = new float[]{0.0f, 6553.5f, 13107.0f, 19660.5f, 26214.0f, 32767.5f, 39321.0f, 45874.5f, 52428.0f, 58981.5f, 6.5535E4f};
    private static final float[] gammaSamples = new float[]{0.0f, 0.0235f, 0.0471f, 0.0902f, 0.1569f, 0.2392f, 0.3412f, 0.4784f, 0.6392f, 0.8039f, 1.0f};
    private static Spline gammaToLinearSpline = Spline.createSpline(linearSamples, gammaSamples);
    private static Spline linearToGammaSpline = Spline.createSpline(gammaSamples, linearSamples);

    public static final float convertGammaToLinear(int i, float f, float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Float(f), new Float(f2)}, null, changeQuickRedirect, true, 38367, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Log.d("GammaConverter", "convertGammaToLinearFloat->" + i + "  " + f + "  " + f2 + "   " + Math.round(gammaToLinearSpline.interpolate((float) i)) + "  " + gammaToLinearSpline.interpolate((float) i));
        // Example: i = 13107 lands exactly on a knot and returns 0.0471.
        return gammaToLinearSpline.interpolate((float) i);
    }

    public static final int convertLinearToGamma(float f, float f2, float f3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), new Float(f3)}, null, changeQuickRedirect, true, 38369, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Log.d("GammaConverter", "convertLinearToGammaFloat->" + f + "  " + f2 + "  " + f3 + "   " + Math.round(linearToGammaSpline.interpolate(f)));
        // Example: f = 0.2392 hits a knot giving 32767.5, which Math.round turns into 32768.
        return Math.round(linearToGammaSpline.interpolate(f));
    }
}
