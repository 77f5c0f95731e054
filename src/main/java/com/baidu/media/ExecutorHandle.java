package com.baidu.media;

import java.util.concurrent.Executor;

/**
 * A named task queue handed out by the executor provider: runs submitted tasks and tells whether one
 * is running right now.
 */
public interface ExecutorHandle extends Executor {

    @Override
    void execute(Runnable runnable);

    /** True while a submitted task is being run. */
    boolean isExecuting();
}
