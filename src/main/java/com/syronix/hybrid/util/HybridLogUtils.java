package com.syronix.hybrid.util;

import android.util.Log;

/**
 * Error log of the hybrid (web page) layer: the message followed by the string forms of any extra
 * values, e.g. e("status: ", json).
 */
public final class HybridLogUtils {
    private static final String TAG = "Hybrid";

    private HybridLogUtils() {
    }

    public static void e(String message, Object... values) {
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        if (values != null) {
            for (Object value : values) {
                builder.append(value);
            }
        }
        Log.e(TAG, builder.toString());
    }
}
