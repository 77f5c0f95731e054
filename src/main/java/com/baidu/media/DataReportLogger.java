/*
 * Static helpers that write to the Android log only when logging is switched on. Every method
 * first calls PatchProxy.proxy, and when that reports isSupported, the method's own body is
 * skipped. The prefixed variants format each message as the ❖ mark, the current LogPrefix, a slash
 * and the sub tag, then the message.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DataReportLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logging is on when the debug flag is set or when the DATAREPORT tag is loggable at level 2,
     * Android's VERBOSE. A patched result replaces this check.
     */
    private static boolean isLoggable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 17353, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return DebugConfig.isDebug || Log.isLoggable("DATAREPORT", 2);
    }

    public static void debugWithPrefix(String tag, String subTag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, subTag, msg}, (Object) null, changeQuickRedirect, true, 17344, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && isLoggable()) {
            Log.d(tag, String.format("❖ %s/%s  ❖  %s", new Object[]{LogPrefix.current(), subTag, msg}));
        }
    }

    public static void errorWithPrefix(String header, String subTag, String msg) {
        if (!PatchProxy.proxy(new Object[]{header, subTag, msg}, (Object) null, changeQuickRedirect, true, 17350, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && isLoggable()) {
            Log.e(header, String.format("❖ %s/%s  ❖  %s", new Object[]{LogPrefix.current(), subTag, msg}));
        }
    }

    public static void debug(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object) null, changeQuickRedirect, true, 17343, new Class[]{String.class, String.class}, Void.TYPE).isSupported && isLoggable()) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object) null, changeQuickRedirect, true, 17349, new Class[]{String.class, String.class}, Void.TYPE).isSupported && isLoggable()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Produces the same debug-level output as debugWithPrefix.
     */
    public static void debugWithContext(String tag, String subTag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, subTag, msg}, (Object) null, changeQuickRedirect, true, 17351, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && isLoggable()) {
            Log.d(tag, String.format("❖ %s/%s  ❖  %s", new Object[]{LogPrefix.current(), subTag, msg}));
        }
    }
}
