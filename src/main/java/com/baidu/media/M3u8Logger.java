/*
 * Static debug and error logging under the fixed tag "m3u8". Each method first offers its call to
 * the patch proxy along with the static redirect field. If the proxy reports that it handled the
 * call, the method returns without logging.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class M3u8Logger {
    public static ChangeQuickRedirect changeQuickRedirect = null;

    private static String tag = "m3u8";

    public static void debug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 10523, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(tag, message);
    }

    public static void error(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 10524, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, message);
    }
}
