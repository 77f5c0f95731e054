/*
 * Abstract future that passes every Future operation (cancel, the state queries and both get
 * variants) straight to a future supplied by a subclass, adding no behavior of its own.
 */
package com.baidu.media;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingFuture<V> extends BaseFuture implements Future<V> {
    protected ForwardingFuture() {
    }

    /**
     * Called anew by each forwarded method, so whatever future the subclass returns at that moment
     * is the one acted on; a null result makes any forwarded call throw.
     */
    protected abstract Future<? extends V> delegate();

    @Override
    public boolean cancel(boolean z) {
        return delegate().cancel(z);
    }

    @Override
    public boolean isCancelled() {
        return delegate().isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate().isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate().get();
    }

    @Override
    public V get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(j, timeUnit);
    }
}
