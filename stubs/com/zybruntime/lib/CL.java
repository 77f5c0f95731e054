// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.util.Log;

/** The Cocos runtime's log: lines go to the listener set by the app, or to the Android log when none is set. */
public final class CL {
    private static volatile ZYBCocosLogListener logListener;

    private CL() {
    }

    public static void setLogListener(ZYBCocosLogListener listener) {
        logListener = listener;
    }

    public static void d(String tag, String msg) {
        ZYBCocosLogListener listener = logListener;
        if (listener != null) {
            listener.logFromSDK(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        ZYBCocosLogListener listener = logListener;
        if (listener != null) {
            listener.logFromSDK(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
