package com.baidu.media;

import android.os.Build;

/**
 * ROM checks of the web layer. needInterceptWebViewDestroy: on Huawei / Honor ROMs (EMUI, Magic UI,
 * HarmonyOS), as on MIUI which the caller checks itself, destroying a WebView that is not attached
 * to a window can crash the WebView engine, so such a destroy is skipped there.
 */
public final class RomHelper {

    private RomHelper() {
    }

    public static boolean needInterceptWebViewDestroy() {
        String manufacturer = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }
}
