/*
 * Contract for something that runs Runnables and reports whether it is idle.
 */
package com.baidu.media;

public interface TaskExecutor {
    void execute(Runnable runnable);

    boolean isIdle();
}
