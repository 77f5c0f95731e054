package com.baidu.media;

/**
 * A unit of work handed to TaskScheduler2 / TaskScheduler (posted to the main thread, delayed, or
 * run in the background). Subclasses put the work in work(); run() lets the same object go to a
 * Handler or an Executor, and lets a delayed post be cancelled by identity.
 */
public abstract class Task implements Runnable {
    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
