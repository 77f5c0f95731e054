package com.baidu.media;

import android.util.Log;

/**
 * Log of the camera classes: lines go to the Android log under the caller's tag.
 */
public final class Logging2 {

    private Logging2() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
