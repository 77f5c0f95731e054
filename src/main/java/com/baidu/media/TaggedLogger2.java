/*
 * Logs to logcat only while the static flag is on, appending a caller location such as
 * "(Foo.java:12)" to the tag after "-->:" for info and debug, or after "-->" for errors.
 */
package com.baidu.media;

import android.util.Log;

/**
 * 基于TAG的日志打印工具
 */
public class TaggedLogger2 {
    /**
     * Starts false, so every method logs nothing until this flag is set.
     */
    private static boolean enabled;

    public static void info(String tag, String message) {
        if (enabled)
            Log.i(tag + "-->:" + callerLocation(), message);
    }

    public static void debug(String tag, String message) {
        if (enabled)
            Log.d(tag + "-->:" + callerLocation(), message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled)
            Log.e(tag + "-->" + callerLocation(), message, throwable);
    }
    public static void errorMessage(String tag, String message) {
        if (enabled)
            Log.e(tag + "-->" + callerLocation(), message);
    }

    private static String callerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Reads a frame a fixed depth down the stack and returns an empty string when no frame is
        // found.
        StackTraceElement caller = stackTraceElements.length >= 6 ? stackTraceElements[6] : null;
        if (caller != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(caller.getFileName());
            builder.append(":");
            builder.append(caller.getLineNumber()).append(")");
            return builder.toString();
        }
        return "";
    }

}
