/*
 * Wraps android.util.Log behind one static switch that is off by default. Each tag is suffixed
 * with the file name and line number of the code that made the call.
 */
package com.baidu.media;

import android.util.Log;

public class Logger10 {
    /** Logger of the offline download module (DownloadTaskRunnable); same switch as the static calls. */
    public static final Logger10 OFFLINE_DOWN = new Logger10();

    /**
     * Checked before anything else, so disabled logging also skips the stack walk.
     */
    private static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag + "-->:" + Logger10.getCallerLocation(), msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag + "-->:" + Logger10.getCallerLocation(), msg);
        }
    }

    /**
     * Reads a fixed stack depth, which assumes it is reached directly from info, debug or error.
     * An extra wrapper layer would shift which frame is reported.
     */
    private static String getCallerLocation() {
        StackTraceElement caller = null;
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length >= 6) {
            caller = stackTraceElements[6];
        }
        // Without a frame, the tag gets an empty suffix.
        if (null != caller) {
            return "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
        } else {
            return "";
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag + "-->" + Logger10.getCallerLocation(), msg);
        }
    }

}
