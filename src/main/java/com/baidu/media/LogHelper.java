/*
 * Static logging entry points; debug passes its message to log under the fixed tag "LogUtils".
 */
package com.baidu.media;

public class LogHelper {

    public static void debug(String str) {
        log("LogUtils", str);
    }

    public static void info(String str, String str2) {
    }

    public static void warn(String str, String str2) {
    }

    public static void log(String str, String str2) {
    }
}
