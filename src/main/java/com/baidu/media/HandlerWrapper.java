package com.baidu.media;

import android.os.Message;

import java.util.concurrent.Executor;

/**
 * A Handler bound to one Looper, as a {@link Clock} creates it ({@link ListenerSet2} sends its messages through
 * it) and as an Executor ({@link HandlerExecutor}) that runs commands on that Looper's thread.
 */
public interface HandlerWrapper extends Executor, TaskExecutor {

    /** Whether the calling thread is this handler's Looper thread. */
    boolean isOnLooperThread();

    /** Removes pending posts of {@code runnable}. */
    boolean removeCallbacks(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    boolean hasMessages(int what);

    Message obtainMessage(int what);

    Message obtainMessage(int what, int arg1, int arg2, Object obj);
}
