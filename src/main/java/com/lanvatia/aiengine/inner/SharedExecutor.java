package com.lanvatia.aiengine.inner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's shared threads, each a single thread so that what is queued on it runs in order:
 * workExecutor runs engine work (start, feed, stop), innerCbExecutor the SDK's internal callbacks, and
 * callbackExecutor the callbacks to the app's listeners.
 */
public final class SharedExecutor {
    public static final ExecutorService workExecutor = Executors.newSingleThreadExecutor(named("lanvatia-work"));
    public static final ExecutorService innerCbExecutor = Executors.newSingleThreadExecutor(named("lanvatia-inner-cb"));
    public static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(named("lanvatia-callback"));

    private SharedExecutor() {
    }

    private static ThreadFactory named(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }
}
