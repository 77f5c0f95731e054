/*
 * Hands out shared scheduled executors that are built lazily: default, low, high and a
 * single-thread scheduler pool. Each is created once inside a synchronized getter and kept in a
 * static field. Every pool comes from newThreadPool, which configures a PoolScheduler and returns
 * it wrapped. Named and indexed handles go through ExecutorSelector's provider, whose factory maps
 * type 4 to the low pool, 5 to default, 6 to high and any other type to default. Each method
 * except getMain first asks PatchProxy and returns the patch result when it reports the call as
 * supported.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorPools {
    /**
     * Handed to every PatchProxy.proxy call in this class together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static ExecutorHandle getSchedulerFactory() {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped; the same guard opens the other guarded methods.
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43919,
                new Class[0], ExecutorHandle.class);
        if (localResult.isSupported) {
            return (ExecutorHandle) localResult.result;
        }
        // Wraps the single-thread scheduler pool, creating it on the first call.
        return ExecutorSelector.selector.wrapExecutor(getSchedulerExecutor());
    }

    /** Shared main-thread delay scheduler. */
    @NonNull
    public static DelayExecutor getMain() {
        return DelayExecutor.Main.INSTANCE;
    }

    @NonNull
    public static HandlerWrapper getDefaultSink() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43908,
                new Class[0], HandlerWrapper.class);
        if (localResult.isSupported) {
            return (HandlerWrapper) localResult.result;
        }
        // Reading either DefaultHolder field initializes both, so the first getDefaultSink call
        // also builds the default pool through getDefaultExecutor.
        return DefaultHolder.defaultFactory;
    }

    @NonNull
    public static synchronized ScheduledExecutorService getDefaultExecutor() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43916,
                new Class[0], ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        if (defaultExecutor == null) {
            // The config is read only on this first call; later calls return the pool already
            // built.
            defaultExecutor = createConfiguredExecutor(TaskExecutorConfig.getInstance());
        }
        return defaultExecutor;
    }

    @NonNull
    public static ExecutorHandle getNamedFactory(@NonNull String name) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { name }, null, changeQuickRedirect, true, 43911,
                new Class[] { String.class }, ExecutorHandle.class);
        if (localResult.isSupported) {
            return (ExecutorHandle) localResult.result;
        }
        // Type 5 is the value ExecutorSelector's factory maps to the default pool.
        return ExecutorSelector.selector.createHandle(name, 5);
    }

    @NonNull
    public static Scheduler2 getDefaultConfig() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43909,
                new Class[0], Scheduler2.class);
        if (localResult.isSupported) {
            return (Scheduler2) localResult.result;
        }
        return DefaultHolder.defaultConfig;
    }

    @NonNull
    public static ExecutorHandle getIndexedFactory(@NonNull String name, int type) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { name, new Integer(type) }, null,
                changeQuickRedirect, true, 43912, new Class[] { String.class, int.class }, ExecutorHandle.class);
        if (localResult.isSupported) {
            return (ExecutorHandle) localResult.result;
        }
        // The type goes to the provider unchanged; values other than 4, 5 and 6 end up on the
        // default pool in the factory.
        return ExecutorSelector.selector.createHandle(name, type);
    }

    @NonNull
    private static ScheduledExecutorService createConfiguredExecutor(TaskExecutorConfig config) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { config }, null, changeQuickRedirect, true,
                43921, new Class[] { TaskExecutorConfig.class }, ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        // Pool size, keep-alive, core-timeout flag and thread-name prefix all come from the
        // config.
        return newThreadPool(config.poolSize, config.keepAliveSeconds, config.allowCoreThreadTimeout, new NamedThreadFactory(config.threadNamePrefix));
    }

    @NonNull
    public static Scheduler2 getNamedConfig(@NonNull String name, int type) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { name, new Integer(type) }, null,
                changeQuickRedirect, true, 43914, new Class[] { String.class, int.class }, Scheduler2.class);
        if (localResult.isSupported) {
            return (Scheduler2) localResult.result;
        }
        return ExecutorSelector.selector.createScheduler(name, type);
    }

    @NonNull
    private static ScheduledExecutorService createSchedulerExecutor() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43922,
                new Class[0], ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        // One core thread with a 60 s keep-alive and core timeout off, unlike the low and high
        // pools, so its TaskSch thread is kept once started.
        return newThreadPool(1, 60L, false,
                new NamedThreadFactory("TaskSch"));
    }

    @NonNull
    public static synchronized ScheduledExecutorService getLowExecutor() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43917,
                new Class[0], ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        if (lowExecutor == null) {
            // Sized by TaskExecutors.computePoolSize; core threads may time out after 60 s idle.
            lowExecutor = newThreadPool(TaskExecutors.computePoolSize,
                    60L, true,
                    new NamedThreadFactory("TaskExecL", 4));
        }
        return lowExecutor;
    }

    @NonNull
    private static ScheduledExecutorService newThreadPool(int size,
                                                          long keepAliveSeconds,
                                                          boolean removeCoreThread,
                                                          NamedThreadFactory factory) {
        // The boolean is boxed as a Byte 1 or 0 for the proxy, while its Class entry stays
        // boolean.class.
        PatchProxyResult localResult = PatchProxy.proxy(new Object[]{
                new Integer(size), new Long(keepAliveSeconds), new Byte(removeCoreThread ? (byte) 1 : (byte) 0), factory
        }, null, changeQuickRedirect, true, 43920,
                new Class[] { int.class, long.class, boolean.class, NamedThreadFactory.class },
                ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        PoolScheduler scheduler = new PoolScheduler(size, factory);
        // Keep-alive and core timeout are set after construction, and cancelled tasks are asked to
        // be removed when they are cancelled.
        scheduler.setKeepAliveTime(keepAliveSeconds, TimeUnit.SECONDS);
        scheduler.allowCoreThreadTimeOut(removeCoreThread);
        scheduler.setRemoveOnCancelPolicy(true);
        // Callers get the ScheduledExecutorWrapper, never the PoolScheduler itself.
        return new ScheduledExecutorWrapper(scheduler);
    }


    @NonNull
    public static synchronized ScheduledExecutorService getHighExecutor() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43915,
                new Class[0], ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        if (highExecutor == null) {
            // Sized by TaskExecutors.ioPoolSize, with the same 60 s core timeout as the low pool.
            highExecutor = newThreadPool(TaskExecutors.ioPoolSize, 60L, true,
                    new NamedThreadFactory("TaskExecH", 6));
        }
        return highExecutor;
    }

    @NonNull
    public static synchronized ScheduledExecutorService getSchedulerExecutor() {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43918,
                new Class[0], ScheduledExecutorService.class);
        if (localResult.isSupported) {
            return (ScheduledExecutorService) localResult.result;
        }
        if (schedulerExecutor == null) {
            schedulerExecutor = createSchedulerExecutor();
        }
        return schedulerExecutor;
    }

    /**
     * Each field is written once, by its getter under the class lock, and never cleared.
     */
    private static volatile ScheduledExecutorService defaultExecutor;
    private static volatile ScheduledExecutorService lowExecutor;

    private static volatile ScheduledExecutorService highExecutor;

    private static volatile ScheduledExecutorService schedulerExecutor;

    public static class DefaultHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HandlerWrapper defaultFactory = new MainThreadExecutor();
        /**
         * Built over the default pool, so reading this field forces that pool to exist.
         */
        private static final Scheduler2 defaultConfig = new ExecutorDelegate(ExecutorPools.getDefaultExecutor());
    }

    public static class ExecutorSelector {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The factory creates a pool only when it is asked for that pool's type.
         */
        private static final ExecutorProvider selector = new DefaultExecutorProvider(new DefaultExecutorProvider.ExecutorFactory() {
            @NonNull
            @Override
            public ScheduledExecutorService createExecutor(int executorType) {
                PatchProxyResult localResult = PatchProxy.proxy(new Object[] { new Integer(executorType) }, this,
                        changeQuickRedirect, false, 43923, new Class[] { int.class },
                        ScheduledExecutorService.class);
                if (localResult.isSupported) {
                    return (ScheduledExecutorService) localResult.result;
                }
                // Example: createExecutor(6) returns the high pool, while 7 or 0 fall through to
                // default just as 5 does.
                switch (executorType) {
                    case 5:
                        return getDefaultExecutor();
                    case 6:
                        return getHighExecutor();
                    case 4:
                        return getLowExecutor();
                    default:
                        return getDefaultExecutor();
                }
            }
        });
    }
}
