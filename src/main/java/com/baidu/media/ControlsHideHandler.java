package com.baidu.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that hides a player's controls: any message it receives (the player posts a
 * delayed one after each interaction) calls the callback, unless the activity is finishing or the
 * handler was released. The activity is held weakly so a pending message does not keep it alive.
 */
public class ControlsHideHandler extends Handler {
    private final WeakReference<Activity> activityRef;
    private HideControlsCallback callback;

    public ControlsHideHandler(Activity activity, HideControlsCallback callback) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        HideControlsCallback cb = callback;
        if (cb == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        cb.onTimeout();
    }

    /** Drops the callback; messages still queued then do nothing. */
    public void release() {
        callback = null;
        activityRef.clear();
    }
}
