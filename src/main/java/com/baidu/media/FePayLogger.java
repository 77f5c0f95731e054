package com.baidu.media;

import android.util.Log;

/**
 * Log of the payment flow (WeChat, Alipay, QQ wallet). Steps, results and errors always go to logcat
 * under "FePay"; messages carrying payment parameters (info, logDebug) only while the pay SDK runs in
 * debug mode, so order data is not printed in release use.
 */
public final class FePayLogger {

    private static final String TAG = "FePay";

    private FePayLogger() {
    }

    /** A step of the flow. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A result as returned by a payment channel. */
    public static void logDetail(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A front-end pay event (channel, status, activity result). */
    public static void logEvent(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    /** Payment parameters: printed only in pay SDK debug mode. */
    public static void info(String message) {
        if (PaySdkSwitch.isDebug()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /** Payment parameters: printed only in pay SDK debug mode. */
    public static void logDebug(String message) {
        info(message);
    }
}
