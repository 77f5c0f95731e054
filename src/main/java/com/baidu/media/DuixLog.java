/*
 * Writes debug and info lines to the Android log under one fixed tag, as "class~message". Nothing
 * is written unless the static enabled flag is true, and it starts out false. d and i pass an
 * empty class name, so their lines begin with "~".
 */
package com.baidu.media;

import android.util.Log;

public class DuixLog {

    private static boolean enabled;
    static private String tag = "DUIX-SDK";

    public static void logDebug(String clsName, String msg) {
        if (enabled) {
            Log.d(tag, clsName + "~" + msg);
        }
    }

    public static void logInfo(String clsName, String msg) {
        if (enabled) {
            Log.i(tag, clsName + "~" + msg);
        }
    }

    public static void d(String msg) {
        logDebug("", msg);
    }

    public static void i(String msg) {
        logInfo("", msg);
    }
}
