package com.baidu.media;

import android.os.Build;

/**
 * Where the coroutine settings of this package come from: the JVM system properties, and the
 * platform version the program runs on.
 */
public final class ConfigEnvironment {

    private ConfigEnvironment() {
    }

    /** The system property named key, or null when it is not set or cannot be read. */
    public static String getStringValue(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The API level of the platform the program runs on. */
    public static int version() {
        return Build.VERSION.SDK_INT;
    }
}
