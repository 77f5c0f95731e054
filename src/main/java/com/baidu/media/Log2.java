package com.baidu.media;

import android.util.Log;

/**
 * Log of the media player classes: warnings and errors go to the Android log under the caller's tag.
 */
public final class Log2 {

    private Log2() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
