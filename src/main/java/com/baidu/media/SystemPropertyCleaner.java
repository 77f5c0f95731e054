/*
 * Removes a system property while swallowing any failure, such as a SecurityException; one variant
 * also returns an empty string for use inline.
 */
package com.baidu.media;

public class SystemPropertyCleaner {

    public static String clearPropertyAndGetEmpty(String str) {
        try {
            System.clearProperty(str);
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static void clearPropertyQuietly(String key, String expectedValue) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored) {
        }
    }
}
