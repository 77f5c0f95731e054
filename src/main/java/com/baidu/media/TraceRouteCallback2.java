package com.baidu.media;

import android.util.Log;

import com.baidu.homework.livecommon.activity.net.logic.TraceRouteResult;

/**
 * Callback of a traceroute run: one line per hop while it runs, then the result or the failure. The defaults write
 * to the log; subclasses add their own handling and may call these.
 */
public abstract class TraceRouteCallback2 {
    private static final String TAG = "TraceRoute";

    public void onUpdate(String line) {
        Log.d(TAG, line);
    }

    public void onSuccess(TraceRouteResult result) {
        Log.d(TAG, result == null ? "traceroute finished" : "traceroute finished, code " + result.getCode() + ": " + result.getMessage());
    }

    public void onFailed(int code, String reason) {
        Log.w(TAG, "traceroute failed, code " + code + ": " + reason);
    }
}
