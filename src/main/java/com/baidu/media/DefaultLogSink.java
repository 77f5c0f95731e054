package com.baidu.media;

import android.util.Log;

/**
 * The sink {@link LogDelegate} starts with: writes to logcat under one tag, dropping lines below
 * the level set (android.util.Log priorities, DEBUG by default).
 */
public class DefaultLogSink implements LogSink {
    private static final String TAG = "MediaLog";
    private volatile int level = Log.DEBUG;

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void debug(String message) {
        if (level <= Log.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    @Override
    public void info(String message) {
        if (level <= Log.INFO) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    @Override
    public void error(String message) {
        if (level <= Log.ERROR) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    @Override
    public void warn(String message) {
        if (level <= Log.WARN) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    @Override
    public void exception(String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(TAG, String.valueOf(message), throwable);
        }
    }
}
