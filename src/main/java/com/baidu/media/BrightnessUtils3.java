/*
 * Converts between a brightness percent and the float brightness a display uses, in both
 * directions. A percent is first mapped onto an integer level range, from minBrightnessLevel up to
 * getMaxBrightnessLevel(). normalizeBrightness then turns that level into a float, and
 * brightnessToLevel turns a float back into a level. Each conversion picks its curve by API level,
 * and below API 34 also by whether the device model passes isLegacyDevice. The display calls go
 * through reflection on display 0, with errors logged and answered with false or 0. Each method
 * first asks PatchProxy whether a patch supplies its result and returns that result if so.
 */
package com.baidu.media;

import android.content.Context;
import android.hardware.display.BrightnessInfo;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.util.MathUtils;
import android.view.Display;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;

public class BrightnessUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int minBrightnessLevel;

    static {
        // The level range starts at 0 on API 34 and above, and at 90 below it, so the range is
        // 0..65535 or 90..255.
        minBrightnessLevel = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 0 : 90;
    }

    private static boolean isLegacyDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38077, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when the model matches any of the three DeviceUtils2 checks; the conversions
        // consult it only below API 34.
        return DeviceUtils2.isModelZpd1273() || DeviceUtils2.isModelZpd1272() || DeviceUtils2.isModelZpd1274();
    }

    /** Converts a brightness level to a float brightness, using the curve that fits the API level and the device. */
    public static final float normalizeBrightness(int a2, float min, float max) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(a2), Float.valueOf(min), Float.valueOf(max)}, null, changeQuickRedirect, true, 38074, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // API 36 is tested before API 34, so the newest curve takes precedence; brightnessToLevel
        // branches on the same levels and device check, so a change here should be mirrored there.
        if (android.os.Build.VERSION.SDK_INT >= 36) {
            return CurveUtils.decodeCurve(a2, min, max);
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return isLegacyDevice() ? BrightnessUtils.convertGammaToLinear(a2, min, max) : BrightnessDefaultImpl.convertGammaToLinear(a2, min, max);
        }
        return GammaConverter.convertGammaToLinear(a2, min, max);
    }

    /**
     * The maximum is 65535 on API 34 and above and 255 below it, so it matches the curve each API
     * level uses.
     */
    public static int getMaxBrightnessLevel() {
        int i = 255;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38072, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (android.os.Build.VERSION.SDK_INT >= 36) {
            i = 65535;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            i = 65535;
        } else {
            // below API 34 the level is 255 whatever the device check says
            isLegacyDevice();
        }
        return i;
    }

    /**
     * Turns a float brightness within [min, max] into an integer level, using the encode or
     * linear-to-gamma counterpart of the curve normalizeBrightness would use.
     */
    public static final int brightnessToLevel(float p, float min, float max) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(p), Float.valueOf(min), Float.valueOf(max)}, null, changeQuickRedirect, true, 38076, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (android.os.Build.VERSION.SDK_INT >= 36) {
            return CurveUtils.encodeCurve(p, min, max);
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return isLegacyDevice() ? BrightnessUtils.convertLinearToGamma(p, min, max) : BrightnessDefaultImpl.convertLinearToGamma(p, min, max);
        }
        return GammaConverter.convertLinearToGamma(p, min, max);
    }

    public static boolean setBrightnessPercent(@NonNull Context context, int percent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(percent)}, null, changeQuickRedirect, true, 38070, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // If the service is not a DisplayManager, including when it is null, nothing is logged and
        // the method returns false.
        Object systemService = context.getSystemService("display");
        if (systemService instanceof DisplayManager) {
            int maxBrightnessLevel = getMaxBrightnessLevel();
            int minValue = minBrightnessLevel;
            // Example: percent 50 on API 34+ gives 0.5 * 65535 + 0 = 32767; below API 34 it gives
            // 0.5 * 165 + 90 = 172 after truncation. Percent is not clamped here.
            int a2 = (int) ((((1.0f * percent) / 100.0f) * (maxBrightnessLevel - minValue)) + minValue);
            // The level is normalized against the range 0..1, and the result is capped at 1.0 but
            // not floored.
            float min = MathUtils.min(normalizeBrightness(a2, 0.0f, 1.0f), 1.0f);
            String format = String.format("setPercent: percent=%d, a=%d, p=%f", Integer.valueOf(percent), Integer.valueOf(a2), Float.valueOf(min));
            Log.d("SystemBrightnessUtils", format);
            try {
                // Calls setBrightness(int, float) on the DisplayManager with display id 0, and
                // reports success only when the invoke does not throw.
                ReflectUtils.getMethod(systemService, "setBrightness", Integer.TYPE, Float.TYPE).invoke(systemService, 0, Float.valueOf(min));
                return true;
            } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
                // Reflection and invocation failures are logged here, and the method falls through
                // to return false.
                Log.e("SystemBrightnessUtils", "setPercent error", e);
            }
        }
        return false;
    }

    public static int getBrightnessPercent(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38069, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Below API R the method gives 0 without touching the display, as it also does when the
        // display or its BrightnessInfo cannot be obtained.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            return 0;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        // Id 0 is the default display.
        Display display = displayManager != null ? displayManager.getDisplay(0) : null;
        if (display == null) {
            Log.e("SystemBrightnessUtils", "Unable to obtain display");
            return 0;
        }
        // stays 0 unless the percent was computed before an error
        int i = 0;
        try {
            BrightnessInfo brightnessInfo = (BrightnessInfo) ReflectUtils.getMethod(display, "getBrightnessInfo").invoke(display, new Object[0]);
            if (brightnessInfo == null) {
                return 0;
            }
            int maxBrightnessLevel = getMaxBrightnessLevel();
            int minValue = minBrightnessLevel;
            float f = brightnessToLevel(brightnessInfo.brightness, brightnessInfo.brightnessMinimum, brightnessInfo.brightnessMaximum);
            // Example below API 34: level 172 gives (172 - 90) / 165 * 100 = 49.7, which truncates
            // to 49; on API 34+, level 32767 also gives 49.
            i = (int) (((f - minValue) / (maxBrightnessLevel - minValue)) * 100.0f);
            String format = String.format("getPercent: percent=%d, g=%f", Integer.valueOf(i), Float.valueOf(f));
            Log.d("SystemBrightnessUtils", format);
            return i;
        } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
            Log.e("SystemBrightnessUtils", "getPercent error", e);
            return i;
        }
    }
}
