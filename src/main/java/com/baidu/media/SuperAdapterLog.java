package com.baidu.media;

import android.util.Log;

/**
 * SuperAdapter日志工具类 - 用于输出错误和警告日志
 */
public class SuperAdapterLog {
    // 控制日志输出开关（静态变量，默认开启）
    public static boolean enabled = true;

    /**
     * 输出错误日志
     * @param msg 日志内容
     */
    public static void error(String msg) {
        // enabled is a public static, so setting it false silences both error and warn for the
        // whole process.
        if (!enabled) {
            return;
        }
        // warn shares this tag, so one logcat filter shows both levels.
        Log.e("Lib-SuperAdapter", msg);
    }

    /**
     * 输出警告日志
     * @param msg 日志内容
     */
    public static void warn(String msg) {
        if (!enabled) {
            return;
        }
        Log.w("Lib-SuperAdapter", msg);
    }
}
