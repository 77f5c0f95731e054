/*
 * Reads the system screen brightness and the brightness mode from Android Settings.System. Both
 * methods first offer the call to PatchProxy. When a patch reports isSupported, its result is
 * returned instead of reading the settings.
 */
package com.baidu.media;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BrightnessUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获得当前屏幕亮度值，未设置时返回125。
     */
    public static int getScreenBrightness(Context activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 40712,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The three-argument getInt returns 125 when the brightness setting is absent rather than
        // throwing.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 获得亮度模式，读取失败时返回-1。
     */
    public static int getScreenBrightnessMode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 40710,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Stays -1 when the mode setting is missing, because the two-argument getInt throws
        // SettingNotFoundException, which is logged and swallowed.
        int mode = -1;
        try {
            mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return mode;
    }
}
