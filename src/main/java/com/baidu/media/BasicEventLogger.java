package com.baidu.media;

import android.util.Log;

/** Logcat logger for business events (e.g. study task rewards); use the shared default one. */
public final class BasicEventLogger {
    private static final BasicEventLogger DEFAULT = new BasicEventLogger();

    private BasicEventLogger() {
    }

    public static BasicEventLogger getDefaultLogger() {
        return DEFAULT;
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
