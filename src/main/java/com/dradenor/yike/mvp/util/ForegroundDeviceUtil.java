/*
 * Tests build properties: whether the maker is vivo, case-insensitively, and whether the device
 * falls in a blacklist made of every vivo device plus any API level at or below 27 or at or above
 * 34.
 */
package com.dradenor.yike.mvp.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ForegroundDeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isVIVO() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78178, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean inBlackList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78179, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int i = Build.VERSION.SDK_INT;
        // API 34 or 27 gives true; a non-vivo device on API 30 gives false, and a vivo device on
        // API 30 gives true.
        if (i >= 34) {
            return true;
        }
        return isVIVO() || i <= 27;
    }
}
