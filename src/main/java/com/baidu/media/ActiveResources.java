/*
 * Tracks resources in use by key through weak references, so that when the garbage collector
 * clears a resource wrapper its entry is dropped and, if retention applies, its inner Resource2 is
 * handed back to the release listener. activate, deactivate and getActiveResource change the map
 * under the instance lock. A task started in the constructor blocks on the reference queue and
 * passes each enqueued reference to cleanupActiveResource, which calls the listener from
 * setListener, so that listener must be set before a retaining reference is cleared.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds weak references to the resources ({@link CachedResource}) that are currently in use,
 * keyed by their cache key.
 *
 * <p>A background thread waits on the reference queue and removes the entries whose resources
 * were cleared by the garbage collector, handing retained resources back to the listener.
 */
public final class ActiveResources {
    /**
     * When false, references never hold the inner resource, so cleanup only removes the map entry.
     */
    private final boolean cacheable;

    @VisibleForTesting
    final Map<DiskCacheKey, ResourceWeakReference> activeResources = new HashMap<>();

    /**
     * Only references created in activate are registered with this queue, which is why the cast in
     * cleanReferenceQueue holds.
     */
    private final ReferenceQueue<CachedResource<?>> resourceQueue = new ReferenceQueue<>();
    private final Executor executor;
    private CachedResource.ReleaseListener listener;
    private volatile boolean shutdown;

    ActiveResources(boolean isActiveResourceRetentionAllowed) {
        this(isActiveResourceRetentionAllowed, Executors.newSingleThreadExecutor(new ActiveResourcesThreadFactory()));
    }

    @VisibleForTesting
    ActiveResources(boolean isActiveResourceRetentionAllowed, Executor monitorClearedResourcesExecutor) {
        this.cacheable = isActiveResourceRetentionAllowed;
        this.executor = monitorClearedResourcesExecutor;
        // The monitor loop occupies this executor's thread until shutdown.
        monitorClearedResourcesExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cleanReferenceQueue();
            }
        });
    }

    @Nullable
    synchronized CachedResource<?> getActiveResource(DiskCacheKey key) {
        ResourceWeakReference activeRef = activeResources.get(key);
        if (activeRef == null) {
            return null;
        }
        CachedResource<?> active = activeRef.get();
        // A referent that is already cleared but not yet taken from the queue is cleaned up here,
        // and null is returned.
        if (active == null) {
            cleanupActiveResource(activeRef);
        }
        return active;
    }

    synchronized void activate(DiskCacheKey key, CachedResource<?> resource) {
        ResourceWeakReference toPut = new ResourceWeakReference(key, resource, resourceQueue, cacheable);
        ResourceWeakReference removed = activeResources.put(key, toPut);
        if (removed != null) {
            // Releasing the replaced reference clears it without enqueueing it. It then never
            // reaches cleanup, which removes by key and would otherwise drop the new entry.
            removed.release();
        }
    }

    void cleanupActiveResource(@NonNull ResourceWeakReference ref) {
        CachedResource<?> result = null;
        synchronized (this) {
            activeResources.remove(ref.key);
            if (!ref.isCacheable || ref.resource == null) {
                return;
            }
            result = new CachedResource<>( ref.resource, /*isMemoryCacheable=*/ true, /*isRecyclable=*/ false, ref.key, listener);
        }
        // Reached from the monitor thread, the listener runs outside this lock; reached from
        // getActiveResource, the caller's lock is still held.
        listener.onResourceReleased(ref.key, result);
    }

    @VisibleForTesting
    void shutdownExecutor() {
        // Only an ExecutorService is shut down; a plain Executor given to the constructor is left
        // running.
        shutdown = true;
        if (executor instanceof ExecutorService) {
            ExecutorUtils.shutdownAndAwaitTermination((ExecutorService) executor);
        }
    }

    void cleanReferenceQueue() {
        while (!shutdown) {
            try {
                ResourceWeakReference ref = (ResourceWeakReference) resourceQueue.remove();
                cleanupActiveResource(ref);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop then checks shutdown again.
                Thread.currentThread().interrupt();
            }
        }
    }

    void setListener(CachedResource.ReleaseListener listener) {
        synchronized (listener) {
            synchronized (this) {
                this.listener = listener;
            }
        }
    }

    synchronized void deactivate(DiskCacheKey key) {
        ResourceWeakReference removed = activeResources.remove(key);
        // As in activate, release keeps the dropped reference off the queue, so nothing is passed
        // to the listener.
        if (removed != null) {
            removed.release();
        }
    }

    @VisibleForTesting
    public static final class ResourceWeakReference extends WeakReference<CachedResource<?>> {
        final DiskCacheKey key;
        final boolean isCacheable;
        @Nullable
        Resource2<?> resource;

        ResourceWeakReference(
                @NonNull DiskCacheKey key, @NonNull CachedResource<?> r, @NonNull ReferenceQueue<? super CachedResource<?>> queue,
                boolean isActiveResourceRetentionAllowed) {
            super(r, queue);
            this.key = ByteUtils.checkNotNull(key);
            // The inner resource is kept only if the wrapper is memory-cacheable and retention is
            // allowed; if either is false it stays null and cleanup returns early.
            this.resource = r.isMemoryCacheable() && isActiveResourceRetentionAllowed ? ByteUtils.checkNotNull(r.getResource()) : null;

            isCacheable = r.isMemoryCacheable();
        }

        void release() {
            resource = null;
            clear();
        }
    }
}
