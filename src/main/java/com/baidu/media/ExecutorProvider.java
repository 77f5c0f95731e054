package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Hands out task queues and schedulers over the shared pools; the int argument picks the pool
 * (4 low, 5 default, 6 high priority).
 */
public interface ExecutorProvider {

    /** A serial task queue named name on the pool of the given type. */
    @NonNull
    ExecutorHandle createHandle(@NonNull String name, int type);

    /** A serial task queue on the given executor. */
    @NonNull
    ExecutorHandle wrapExecutor(@NonNull ScheduledExecutorService executor);

    /** A scheduler named name on the pool of the given type. */
    @NonNull
    Scheduler2 createScheduler(@NonNull String name, int type);
}
