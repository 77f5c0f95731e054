/*
 * Reads and sets the current Activity window's screenBrightness, where -1 means the window follows
 * the system setting. Both methods ask PatchProxy first and return its result when isSupported.
 * Otherwise, for -1 they fall back to a system value from BrightnessUtils2 taken against 255, and
 * for any other value they use the window field directly.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 通过window.screenBrightness读取和设置屏幕亮度。
 */
public class ScreenBrightnessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "mbmdyobx";

    /**
     * 获取屏幕的背光亮度
     */
    public static float getScreenBrightness(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 40708,
                new Class[]{Activity.class}, float.class);
        if (!result.isSupported) {
            float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
            //如果是跟随系统的亮度,就直接返回系统亮度
            if (screenBrightness == -1) {
                // Taking the system reading against 255 puts it on the same footing as the
                // window's own 0 to 1 value returned below.
                return NumberUtils.divide(BrightnessUtils2.getScreenBrightness(activity), 255);
            }
            return screenBrightness;
        }
        return ((Float) result.result).floatValue();
    }

    /**
     * 设置屏幕背光亮度
     */
    public static float setScreenBrightness(Activity activity, float screenBrightness) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(screenBrightness)}, null,
                changeQuickRedirect, true, 40709, new Class[]{Activity.class, float.class}, float.class);
        if (!result.isSupported) {
            Log.d(TAG, "将要设置的screenBrightness=" + screenBrightness);
            Window localWindow = activity.getWindow();
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            //跟随系统
            if (screenBrightness == -1) {
                localLayoutParams.screenBrightness = screenBrightness;
                localWindow.setAttributes(localLayoutParams);
                return NumberUtils.divide(BrightnessUtils2.getScreenBrightness(activity), 255);
            }
            //根据自己的App管理亮度
            localLayoutParams.screenBrightness = Math.abs(screenBrightness);
            // Because of Math.abs above, a negative such as -0.3 is stored as 0.3, and only
            // exactly -1 hands control back to the system. setAttributes is what makes the changed
            // params take effect on the window.
            localWindow.setAttributes(localLayoutParams);
            return localLayoutParams.screenBrightness;
        }
        return ((Float) result.result).floatValue();
    }
}
