/*
 * Detects whether the screen has a notch by trying a series of vendor-specific probes. hasNotch
 * joins them with a short-circuit OR: a system property read through reflection, two reflective
 * calls into vendor utility classes, and a package-manager feature check. Each probe catches any
 * Throwable and answers false or 0, so a missing vendor class just means no notch. Every method
 * first asks the patch proxy, and a supported result stands in for the method's own code.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotchUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasNotch(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41994, new Class[]{Activity.class}, Boolean.TYPE);
        // A null activity yields false before any probe runs; the probes run in order and stop at
        // the first true, so the system-property check always comes first.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : activity != null && (getSystemPropertyInt("ro.miui.notch", activity) == 1 || hasHuaweiNotch(activity) || hasOppoNotch(activity) || hasVivoNotch(activity));
    }

    private static int getSystemPropertyInt(String key, Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, activity}, null, changeQuickRedirect, true, 41995, new Class[]{String.class, Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The property is read only for one manufacturer; on any other device this returns 0, so
        // the first check in hasNotch fails and the later probes decide.
        if (!isXiaomi()) {
            return 0;
        }
        try {
            Class<?> systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
            // SystemProperties is not public API, so it is loaded and called by reflection; getInt
            // is static, and 0 is the default when the key is absent. Example: a property value of
            // 1 makes hasNotch true.
            Object invoke = systemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(systemProperties, new Object[]{new String(key), new Integer(0)});
            return (Integer) invoke;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
    }

    private static boolean hasOppoNotch(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41999, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Uses a system feature flag rather than reflection; any failure counts as no notch.
            return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable throwable) {
            return false;
        }
    }

    private static boolean hasHuaweiNotch(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41997, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Class<?> clazz = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Calls a static, no-argument vendor method; a missing class or method lands in the
            // catch and gives false.
            Object invoke = clazz.getMethod("hasNotchInScreen", new Class[0]).invoke(clazz, new Object[0]);
            return (Boolean) invoke;
        } catch (Throwable throwable) {
            return false;
        }
    }

    private static boolean isXiaomi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41996, new Class[0], Boolean.TYPE);
        // Compares the build manufacturer string exactly, so a change in letter case counts as a
        // different maker.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "Xiaomi".equals(Build.MANUFACTURER);
    }

    private static boolean hasVivoNotch(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 41998, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Class<?> clazz = activity.getClassLoader().loadClass("android.util.FtFeature");
            // Queries the vendor feature class with the fixed id 32; a null or non-Boolean result
            // throws during the cast and is caught as false.
            Object invoke = clazz.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(clazz, new Object[]{32});
            return (Boolean) invoke;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
