package com.baidu.homework.common.net.core;

import android.util.Log;

import com.baidu.homework.common.net.ErrorCode;

/**
 * Records the failures of API requests (timeouts, TLS and network errors) with the stack of
 * their cause, under the "NetErrorAnalyser" log tag.
 */
public class NetErrorAnalyser {

    private static final String TAG = "NetErrorAnalyser";

    public static void analyse(ErrorCode errorCode, String stackTrace) {
        Log.w(TAG, "request failed: " + (errorCode == null ? "unknown" : errorCode.getErrorNo() + " "
                + errorCode.getErrorInfo()) + "\n" + stackTrace);
    }
}
