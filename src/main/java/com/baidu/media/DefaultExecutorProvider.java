/*
 * Supplies ExecutorHandle and Scheduler2 objects backed by ScheduledExecutorService instances.
 * createHandle and createScheduler ask the injected ExecutorFactory for a new executor with their
 * int argument, then wrap it in SerialExecutor or ExecutorDelegate; wrapExecutor wraps a
 * caller-supplied executor instead. Each method first lets PatchProxy return a replacement result,
 * which is returned as is when isSupported is true.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ScheduledExecutorService;

public class DefaultExecutorProvider implements ExecutorProvider {
    @NonNull
    private final ExecutorFactory executorFactory;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the executor behind each new handle or scheduler; the int arrives unchanged from
     * createHandle or createScheduler.
     */
    public interface ExecutorFactory {
        @NonNull
        ScheduledExecutorService createExecutor(int i);
    }

    /**
     * Package-private, so only code in com.baidu.media can construct a provider; the factory is
     * kept for the provider's lifetime.
     */
    DefaultExecutorProvider(@NonNull ExecutorFactory executorFactory) {
        this.executorFactory = executorFactory;
    }

    @Override
    @NonNull
    public ExecutorHandle createHandle(@NonNull String name, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(i)}, this, changeQuickRedirect, false,
                43932, new Class[]{String.class, int.class}, ExecutorHandle.class);
        if (result.isSupported) {
            return (ExecutorHandle) result.result;
        }
        // createExecutor is called once per createHandle call, and its result goes straight into a
        // new SerialExecutor.
        return new SerialExecutor(this.executorFactory.createExecutor(i));
    }

    @Override
    @NonNull
    public ExecutorHandle wrapExecutor(@NonNull ScheduledExecutorService scheduledExecutorService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scheduledExecutorService}, this, changeQuickRedirect, false,
                43933, new Class[]{ScheduledExecutorService.class}, ExecutorHandle.class);
        if (result.isSupported) {
            return (ExecutorHandle) result.result;
        }
        // No factory call here; the supplied executor itself is passed to the new SerialExecutor.
        return new SerialExecutor(scheduledExecutorService);
    }

    @Override
    @NonNull
    public Scheduler2 createScheduler(@NonNull String name, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(i)}, this, changeQuickRedirect, false,
                43935, new Class[]{String.class, int.class}, Scheduler2.class);
        if (result.isSupported) {
            return (Scheduler2) result.result;
        }
        return new ExecutorDelegate(this.executorFactory.createExecutor(i));
    }
}
