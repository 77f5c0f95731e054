/*
 * A blocking future for one image load. The loader side calls setRequest and then onResourceReady
 * or onLoadFailed, and any thread blocks in get until one of these or cancel marks it done. All
 * mutable state is guarded by the instance monitor. The Waiter wraps wait and notifyAll on that
 * monitor, and the package constructor accepts a different Waiter. getSize always reports the
 * width and height given at construction.
 */
package com.baidu.media;

import android.graphics.drawable.Drawable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResourceFuture<R> implements LessonTask2<R>, SizeReadyTarget<R> {
    /**
     * Waiter has no state, so one shared instance serves every future.
     */
    private static final Waiter DEFAULT_WAITER = new Waiter();
    private final boolean assertBackground;
    @GuardedBy("this")
    private boolean cancelled;
    @GuardedBy("this")
    @Nullable
    private GlideException exception;
    private final int height;
    @GuardedBy("this")
    private boolean loadFailed;
    @GuardedBy("this")
    @Nullable
    private R resource;
    @GuardedBy("this")
    private boolean resourceReady;
    @GuardedBy("this")
    @Nullable
    private ImageRequest request;
    private final Waiter waiter;
    private final int width;

    @VisibleForTesting
    public static class Waiter {
        Waiter() {
        }

        void waitOn(Object obj, long j) throws InterruptedException {
            obj.wait(j);
        }

        void wake(Object obj) {
            obj.notifyAll();
        }
    }

    public ResourceFuture(int i, int i2) {
        this(i, i2, true, DEFAULT_WAITER);
    }

    /**
     * A null timeout waits with no limit, and a positive one waits until done or the deadline
     * passes. Zero or a negative value does not wait, so an unfinished future throws
     * TimeoutException at once. For example, l = 500 at time 1000 gives a deadline of 1500; a wake
     * at 1200 that leaves the future unfinished waits again for 300 ms.
     */
    private synchronized R waitForResult(Long l) throws ExecutionException, InterruptedException, TimeoutException {
        // With assertBackground set, blocking on the main thread is asserted against, but a
        // finished future may be read from any thread.
        if (this.assertBackground) {
            if (!isDone()) {
                Objects2.assertNotOnMainThread();
            }
        }
        if (this.cancelled) {
            throw new CancellationException();
        } else if (this.loadFailed) {
            throw new ExecutionException(this.exception);
        } else if (this.resourceReady) {
            return this.resource;
        } else {
            if (l == null) {
                this.waiter.waitOn(this, 0);
            } else if (l.longValue() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                long longValue = l.longValue() + currentTimeMillis;
                // The clock is read again after each wake, so an early wake waits only for the
                // time that remains.
                while (!isDone() && currentTimeMillis < longValue) {
                    this.waiter.waitOn(this, longValue - currentTimeMillis);
                    currentTimeMillis = System.currentTimeMillis();
                }
            }
            // Thread.interrupted also clears the interrupt flag before the exception is thrown.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            } else if (this.loadFailed) {
                throw new ExecutionException(this.exception);
            } else if (this.cancelled) {
                throw new CancellationException();
            } else if (this.resourceReady) {
                return this.resource;
            } else {
                throw new TimeoutException();
            }
        }
    }

    /**
     * Once the future is done, cancel returns false and changes nothing. With z true, the request
     * is detached inside the lock and cleared outside it, so clear never runs while this monitor
     * is held.
     */
    @Override
    public boolean cancel(boolean z) {
        ImageRequest imageRequest;
        synchronized (this) {
            if (isDone()) {
                return false;
            }
            this.cancelled = true;
            this.waiter.wake(this);
            imageRequest = null;
            if (z) {
                imageRequest = this.request;
                this.request = null;
            }
        }
        if (imageRequest != null) {
            imageRequest.clear();
        }
        return true;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(null);
        } catch (TimeoutException e) {
            // get() passes null so there is no deadline, and a timeout here is treated as
            // impossible.
            throw new AssertionError(e);
        }
    }

    @Override
    @Nullable
    public synchronized ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public void getSize(@NonNull SizeCallback sizeCallback) {
        sizeCallback.onSizeReady(this.width, this.height);
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return this.cancelled || this.resourceReady || this.loadFailed;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public synchronized void onLoadFailed(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
    }

    @Override
    public synchronized void onResourceReady(@NonNull R r, @Nullable ResourceTransition<? super R> resourceTransition) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void removeCallback(@NonNull SizeCallback sizeCallback) {
    }

    @Override
    public synchronized void setRequest(@Nullable ImageRequest imageRequest) {
        this.request = imageRequest;
    }

    ResourceFuture(int i, int i2, boolean z, Waiter waiter2) {
        this.width = i;
        this.height = i2;
        this.assertBackground = z;
        this.waiter = waiter2;
    }

    @Override
    public synchronized boolean onLoadFailed(@Nullable GlideException glideException, Object obj, ImageTarget<R> imageTarget, boolean z) {
        this.loadFailed = true;
        this.exception = glideException;
        this.waiter.wake(this);
        return false;
    }

    @Override
    public synchronized boolean onResourceReady(R r, Object obj, ImageTarget<R> imageTarget, DataSource3 dataSource2, boolean z) {
        this.resourceReady = true;
        this.resource = r;
        this.waiter.wake(this);
        return false;
    }

    @Override
    public R get(long j, @NonNull TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // toMillis truncates, so 500 microseconds becomes 0 and an unfinished future fails at once
        // with TimeoutException.
        return waitForResult(timeUnit.toMillis(j));
    }
}
