/*
 * Offers three static log methods taking an int; each has an empty body.
 */
package com.baidu.media;

public class LogLevels {

    public static void logWarning(int value) {
    }

    public static void logError(int value) {
    }

    public static void logDebug(int value) {
    }
}
