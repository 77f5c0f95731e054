package com.baidu.media;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * The scheduled thread pool behind the shared executors: a fixed number of core threads made by the
 * given factory; keep-alive, core thread time-out and removal of cancelled tasks are set by its creator.
 */
public class PoolScheduler extends ScheduledThreadPoolExecutor {

    PoolScheduler(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }
}
