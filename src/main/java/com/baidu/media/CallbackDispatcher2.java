package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a UI action later on the main thread: the callback is posted, never called inline, so it
 * runs after the current call (and the click or dialog handling around it) has finished. The
 * callback receives null; callers use what they captured.
 */
public final class CallbackDispatcher2 {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private CallbackDispatcher2() {
    }

    public static void dispatch(final ResultCallback16 callback) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(null);
            }
        });
    }
}
