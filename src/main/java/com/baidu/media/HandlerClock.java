/*
 * Implements Clock with Android's real clocks: elapsedRealtime and uptimeMillis delegate to
 * SystemClock, createHandler wraps a new Handler on the given looper in a HandlerExecutor, and
 * onThreadBlocked does nothing.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public class HandlerClock implements Clock {
    protected HandlerClock() {
    }

    @Override // com.baidu.media.Clock
    public HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback) {
        return new HandlerExecutor(new Handler(looper, callback));
    }

    @Override // com.baidu.media.Clock
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override // com.baidu.media.Clock
    public void onThreadBlocked() {
    }

    @Override // com.baidu.media.Clock
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
