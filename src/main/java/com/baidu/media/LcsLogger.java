/*
 * Static logging helpers that prefix messages with the Lcs or Scs tag and send them through
 * AppLogger under the shared "LCS-Ordered" tag. TimeTrace2 writes timing traces under its own
 * tags. Each method first calls PatchProxy.proxy with its own numeric id and returns without
 * logging when the result reports isSupported. The Info methods log at error level and logLcsWarn
 * logs at info level, so a method's name does not give its AppLogger level.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LcsLogger {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; a supported result makes the
     * method return before logging.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String lcsTag = "Tag-Lcs";
    private static String scsTag = "Tag-Scs";

    public static void logLcsInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12140, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Logged at error level: msg "connected" becomes "Tag-Lcs : connected".
        AppLogger.errorWithTag("LCS-Ordered", lcsTag + " : " + msg);
    }

    public static void logScsInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12143, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        AppLogger.errorWithTag("LCS-Ordered", scsTag + " : " + msg);
    }

    public static void logLcsDebug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12141, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        AppLogger.debugWithTag("LCS-Ordered", lcsTag + " : " + msg);
    }

    public static void logLcsWarn(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12142, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Emitted through infoWithTag, so it appears at info level rather than warning level.
        AppLogger.infoWithTag("LCS-Ordered", lcsTag + " : " + msg);
    }

    public static void logScsDebug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12144, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        AppLogger.debugWithTag("LCS-Ordered", scsTag + " : " + msg);
    }

    /**
     * Timing traces carry no prefix and log at debug level under lcs-time-trace or scs-time-trace.
     */
    public static class TimeTrace2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void lcsTrace(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12145, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            AppLogger.debugWithTag("lcs-time-trace", msg);
        }

        public static void scsTrace(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 12146, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            AppLogger.debugWithTag("scs-time-trace", msg);
        }
    }
}
