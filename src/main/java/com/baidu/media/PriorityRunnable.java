/*
 * Sets the running thread to background priority and then runs the wrapped task on that same
 * thread; ActiveResourcesThreadFactory wraps its threads' tasks this way.
 */
package com.baidu.media;

import android.os.Process;

public class PriorityRunnable implements Runnable {
    final Runnable runnable;
    final ActiveResourcesThreadFactory factory;

    PriorityRunnable(ActiveResourcesThreadFactory factory, Runnable runnable) {
        this.factory = factory;
        this.runnable = runnable;
    }


    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
