/*
 * A static logging helper that writes messages under one fixed tag through a TaggedLogger created
 * lazily. Both d and e drop null or empty messages, create the logger on first use, and catch any
 * Exception thrown by the logger, so logging does not pass such failures to callers.
 */
package com.syronix.plugin.log;

import android.text.TextUtils;

import com.baidu.media.TaggedLogger;

public class H5PluginLog {

    private final static String LOG_TAG = "LiveH5Plugin";
    /**
     * The logger is created on the first non-empty message, not when the class loads.
     */
    private static TaggedLogger logger = null;

    private static void init() {
        if (logger == null) {
            logger = new TaggedLogger(LOG_TAG, true);
        }
    }

    public static void d(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        init();
        if (logger != null) {
            try {
                logger.d(LOG_TAG, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void e(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        init();
        if (logger != null) {
            try {
                logger.e(LOG_TAG, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
