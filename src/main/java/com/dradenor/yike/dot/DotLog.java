/*
 * Wraps android.util.Log at four levels (info, verbose, debug, error) and writes only when the app
 * reports a QA or debug build and NATIVE_LOG is set.
 */
package com.dradenor.yike.dot;

import android.util.Log;

import com.baidu.homework.base.BaseAppManager;

public class DotLog {

    /**
     * Output needs both this flag and BaseAppManager.isQaOrDebug() to be true; clearing it silences every
     * method here.
     */
    private static boolean NATIVE_LOG = true;

    public static void i(String TAG, String msg) {
        if (BaseAppManager.isQaOrDebug() && NATIVE_LOG) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String TAG, String msg) {
        if (BaseAppManager.isQaOrDebug() && NATIVE_LOG) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (BaseAppManager.isQaOrDebug() && NATIVE_LOG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Errors are gated the same way, so outside QA or debug builds even e() prints nothing.
     */
    public static void e(String TAG, String msg) {
        if (BaseAppManager.isQaOrDebug() && NATIVE_LOG) {
            Log.e(TAG, msg);
        }
    }
}
