package com.baidu.media;

import android.util.Log;
import android.util.MathUtils;
import android.util.Spline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Brightness calculation tool class.
 */
public class BrightnessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eleven control points, one every 25.5 from 0 to 255. Both arrays must keep the same length
     * and strictly increase, since each serves as the x axis of one spline.
     */
    private static final float[] progressValues = {
            0.0F, 25.5F, 51.0F, 76.5F, 102.0F, 127.5F, 153.0F, 178.5F, 204.0F, 229.5F, 255.0F
    };

    private static final float[] backlightValues = {
            0.0F, 0.0235F, 0.0471F, 0.0902F, 0.1569F, 0.2392F, 0.3412F, 0.4784F, 0.6392F, 0.8039F, 1.0F
    };

    private static Spline progressToBacklight = Spline.createSpline(progressValues, backlightValues);

    /**
     * The inverse of the same points, so control points round-trip: 127.5 maps to 0.2392 and back
     * to 127.5, which Math.round makes 128.
     */
    private static Spline backlightToProgress = Spline.createSpline(backlightValues, progressValues);

    /**
     * Converts a progress value in [0, 255] to a backlight value through the spline.
     *
     * @param val  The value in gamma space to convert.
     * @param min  The minimum of the linear range, used only for the logged HLG result.
     * @param max  The maximum of the linear range, used only for the logged HLG result.
     * @return Returns the spline value of {@code val}.
     */
    public static final float convertGammaToLinear(int val, float min, float max) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val), new Float(min), new Float(max)}, null,
                changeQuickRedirect, true, 38363, new Class[]{int.class, float.class, float.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The returned value is the spline alone; for example, 51 gives 0.0471.
        float value = val;
        // HLG curve, computed for logging only
        float normalizedVal = MathUtils.norm(0.0F, 255.0F, value);
        // The HLG curve spans [0, 12]: 0.5 gives 1, and 1.0 gives exp(2.4609) + 0.2847, about
        // 12.0, so a val of 255 logs max.
        float ret = normalizedVal <= 0.5F ? MathUtils.sq(normalizedVal / 0.5F)
                : MathUtils.exp((normalizedVal - 0.5599107F) / 0.17883277F) + 0.28466892F;
        // min and max only change this log line, never the return value.
        Log.d("BrightnessUtils", "convertGammaToLinearFloat---brightness->"
                + MathUtils.lerp(min, max, MathUtils.constrain(ret, 0.0F, 12.0F) / 12.0F));
        Log.d("BrightnessUtils", "mProgressToBackLightSpline.interpolate(val)->" + progressToBacklight.interpolate(value));
        return progressToBacklight.interpolate(value);
    }

    /**
     * Converts a backlight value to a progress value in [0, 255] through the spline.
     *
     * @param val  The value in linear space to convert.
     * @param min  The minimum of the input {@code val} range, used only for the logged HLG result.
     * @param max  The maximum of the input {@code val} range, used only for the logged HLG result.
     * @return Returns the rounded spline value of {@code val}.
     */
    public static final int convertLinearToGamma(float val, float min, float max) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(val), new Float(min), new Float(max)}, null,
                changeQuickRedirect, true, 38365, new Class[]{float.class, float.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // HLG curve on a [0, 12] range, computed for logging only
        float normalizedVal = MathUtils.norm(min, max, val) * 12.0F;
        Log.d("BrightnessUtils", "convertLinearToGammaFloat---brightness->" + Math.round(MathUtils.lerp(0.0F, 255.0F,
                normalizedVal <= 1.0F ? MathUtils.sqrt(normalizedVal) * 0.5F
                        : MathUtils.log(normalizedVal - 0.28466892F) * 0.17883277F + 0.5599107F)));
        Log.d("BrightnessUtils", "Math.round(mBacklightToProgressSpline.interpolate(val))->" + Math.round(backlightToProgress.interpolate(val)));
        // Rounded to the nearest integer, with halves rounding up.
        return Math.round(backlightToProgress.interpolate(val));
    }
}
