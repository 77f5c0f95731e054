/*
 * Thread factory that gives each thread it creates a prefix plus a running number as its name, and
 * a fixed priority. newThread first offers the call to a PatchProxy hook, whose result is used
 * instead when it reports itself supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String namePrefix;
    private final int priority;
    /**
     * Starts at 1 and is shared by all calls, so concurrent callers still get distinct numbers.
     */
    private final AtomicInteger threadCounter;

    NamedThreadFactory(String namePrefix) {
        // Priority 5 equals Thread.NORM_PRIORITY.
        this(namePrefix, 5);
    }

    NamedThreadFactory(String namePrefix, int priority) {
        this.threadCounter = new AtomicInteger(1);
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 43905, new Class[]{Runnable.class}, Thread.class);
        if (proxy.isSupported) {
            return (Thread) proxy.result;
        }
        // Threads are named prefix-1, prefix-2 and so on in creation order. They are returned
        // unstarted.
        Thread thread = new Thread(runnable, this.namePrefix + "-" + this.threadCounter.getAndIncrement());
        thread.setPriority(this.priority);
        return thread;
    }
}
