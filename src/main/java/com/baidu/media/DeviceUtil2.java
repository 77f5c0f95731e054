/*
 * Detects a device's vendor or ROM, one check from the build brand and one from a system property
 * read through RomUtils. Each method first asks PatchProxy whether a patch replaces it, and
 * returns that result when it is supported.
 */
package com.baidu.media;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceUtil2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMeizu() {
        // Static method, so the receiver is null and the argument and type arrays are empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13910, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String brand = Build.BRAND;
        // Matching is case-insensitive on a substring, so "MEIZU" matches, and a null brand gives
        // false.
        return brand != null && brand.toLowerCase().contains("meizu");
    }

    public static boolean isMiui() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13911, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        String versionCode = RomUtils.getSystemProperty(MIUI_VERSION_CODE);
        // Only an exact "4" counts; a null or empty property gives false.
        return !TextUtils.isEmpty(versionCode) && versionCode.equals("4");
    }
}
