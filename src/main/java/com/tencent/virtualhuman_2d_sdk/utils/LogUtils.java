package com.tencent.virtualhuman_2d_sdk.utils;

import android.util.Log;

import com.tencent.virtualhuman_2d_sdk.interfaces.IDataCallback;

public class LogUtils {
    // 1: error
    // 2: warn
    // 3: info
    // 4: debug
    // 5: verbose
    private static int defaultLevel = 0;

    /**
     * 统一打印日志
     *
     * @param dataCallback 日志回调，不为空时日志交给回调处理
     * @param TAG          日志标签
     * @param level        日志级别
     * @param msg          日志内容
     */
    public static void printLog(IDataCallback dataCallback, String TAG, int level, String msg) {
        // A callback receives every message, whatever level is set.
        if (dataCallback != null) {
            dataCallback.onDataCallback(level, msg);
            return;
        }
        // With the default level 0 nothing prints; level N prints levels 1 to N. Levels outside 1
        // to 5 never print.
        if (level > defaultLevel) {
            return;
        }
        switch (level) {
            case 1:
                // error
                Log.e(TAG, msg);
                break;
            case 2:
                // warn
                Log.w(TAG, msg);
                break;
            case 3:
                // info
                Log.i(TAG, msg);
                break;
            case 4:
                // debug
                Log.d(TAG, msg);
                break;
            case 5:
                // verbose
                Log.v(TAG, msg);
                break;
        }

    }

    /**
     * 设置日志打印的优先级
     *
     * @param level 日志级别，1~5，详细等级的划分见defaultLevel字段的注释
     */
    public static void setLogLevel(int level) {
        defaultLevel = level;
    }
}
