package com.baidu.homework.common.net.factory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool type of the shared OkHttp dispatcher (see OkHttpClientFactory), built with the
 * usual ThreadPoolExecutor arguments.
 */
public class ThreadPoolExecutorImpl extends ThreadPoolExecutor {

    public ThreadPoolExecutorImpl(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
