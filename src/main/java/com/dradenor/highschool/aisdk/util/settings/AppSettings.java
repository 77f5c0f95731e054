/*
 * Reads and sets brightness for one Activity's window. When the window has no brightness of its
 * own, the read falls back to the system-wide level from SystemSettings. Setting only changes that
 * window's attributes and leaves the system setting as it is.
 */
package com.dradenor.highschool.aisdk.util.settings;

import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.highschool.aisdk.util.NumberUtil;

public class AppSettings {
    private static final String TAG = "AppSettings";
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppSettings() {

    }

    // 窗口未设置亮度(-1)时，将系统亮度[0, 255]换算为0-1.0
    public static float getBrightness(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 51378, new Class[]{Activity.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float f = activity.getWindow().getAttributes().screenBrightness;
        // -1 is the window's "no override" value, meaning the window follows the system
        // brightness.
        if (f == -1.0f) {
            return NumberUtil.formatPercent(SystemSettings.getBrightness(activity), 255);
        }
        return f;
    }

    // 取绝对值后设置为窗口亮度
    public static float setBrightness(Activity activity, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(value)}, null, changeQuickRedirect, true, 51379, new Class[]{Activity.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        Log.d(TAG, "将要设置的screenBrightness=" + value);
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Negative input is flipped, not rejected. For example, -0.4 becomes 0.4, and -1 becomes
        // 1.0, full brightness, instead of going back to the system value.
        attributes.screenBrightness = Math.abs(value);
        // Changed attributes only take effect once they are written back to the window.
        window.setAttributes(attributes);
        return attributes.screenBrightness;
    }

}
