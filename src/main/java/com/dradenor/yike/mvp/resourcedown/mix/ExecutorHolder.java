package com.dradenor.yike.mvp.resourcedown.mix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor of the room-entry guard's light work: each guard service's start runs on it, off the
 * thread that the guard calls back on. Its threads are daemons, so they never keep the process alive.
 */
public final class ExecutorHolder {

    public static final ExecutorService lightExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "entry-guard-light");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }
}
