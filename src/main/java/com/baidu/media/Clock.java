/*
 * Puts elapsed and uptime clocks, the thread-blocked notification and handler creation behind one
 * interface, with SYSTEM backed by HandlerClock.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock {
    public static final Clock SYSTEM = new HandlerClock();

    HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback);

    long elapsedRealtime();

    void onThreadBlocked();

    long uptimeMillis();
}
