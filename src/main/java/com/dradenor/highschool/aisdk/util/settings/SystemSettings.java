/*
 * Reads and writes the system-wide brightness mode and level in Settings.System, through the
 * context's ContentResolver. Neither read throws for a missing setting: getMode reports -1 and
 * getBrightness falls back to a default. Both setters return putInt's success flag. They need the
 * write-settings grant, which WriteSettingHelper checks and asks for.
 */
package com.dradenor.highschool.aisdk.util.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SystemSettings {

    private static final String TAG = "SystemSettings";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the platform's brightness mode, 0 for manual or 1 for automatic, or -1 when the
     * setting is absent, a value outside both modes.
     */
    public static int getMode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51380, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // This getInt overload has no default and throws SettingNotFoundException when the key
            // is missing, which is why the catch is needed.
            return Settings.System.getInt(contentResolver, "screen_brightness_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    // permission: android.permission.WRITE_SETTINGS or system
    public static boolean setMode(Context context, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(mode)}, null, changeQuickRedirect, true, 51381, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The mode is stored as given, with no check that it is 0 or 1.
        return Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", mode);
    }

    // system中的屏幕亮度取值[0,255]，读取失败时默认125
    public static int getBrightness(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51382, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Writes the level as given, with no clamping to 0 to 255. Unlike AppSettings.setBrightness,
     * this changes the level for the whole device, not for one window.
     */
    public static boolean setBrightness(Activity activity, int nValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(nValue)}, null, changeQuickRedirect, true, 51383, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Log.d(TAG, "设置系统屏幕亮度brightness=" + nValue);
        return Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, nValue);
    }


}
