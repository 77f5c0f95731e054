package com.baidu.media;

import android.util.Log;

/**
 * Static chat/live-room log helper over logcat, all under one tag. A null message is written as
 * an empty line; the variants taking a Throwable append its stack trace.
 */
public class ChatLog2 {
    private static final String TAG = "ChatLog";

    private ChatLog2() {
    }

    private static String text(Object msg) {
        return msg == null ? "" : msg.toString();
    }

    public static void log(Object msg) {
        Log.i(TAG, text(msg));
    }

    /**
     * Logs under the shared tag with the given sub-tag in front of the message.
     */
    public static void log(String subTag, Object msg) {
        Log.i(TAG, subTag + ": " + text(msg));
    }

    public static void print(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, text(msg));
    }

    public static void error(Object msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void errorWithThrowable(Object msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void logError(Object msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void logException(Object msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }
}
