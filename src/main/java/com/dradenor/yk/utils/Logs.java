package com.dradenor.yk.utils;

import android.util.Log;

/**
 * Logcat output of the camera / correction pages (ArcLog also writes each line to the Arc log).
 * A null message is logged as "null".
 */
public final class Logs {
    private Logs() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
