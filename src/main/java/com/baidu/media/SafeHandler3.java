package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Handler that keeps its looper alive when a message's handling throws: the exception is logged
 * and the message dropped instead of crashing the thread.
 */
public class SafeHandler3 extends Handler {
    private static final String TAG = "SafeHandler";

    public SafeHandler3(Looper looper) {
        super(looper);
    }

    public SafeHandler3(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            Log.e(TAG, "dispatchMessage " + msg.what + " failed", e);
        }
    }
}
