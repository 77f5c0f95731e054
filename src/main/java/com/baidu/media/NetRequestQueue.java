/*
 * Runs NetRequest2s on executors that start creates. A single cache thread first initializes the
 * CacheStore and then answers cacheable requests. A fixed worker pool calls the HttpStack. Both
 * hand results to postResponse or postError, which run on the main looper and end each request
 * through finish; finish drops it from the set that cancelAll walks. add starts the executors on
 * first use, so after stop the next add gets fresh ones.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs NetRequest2s: a cached answer is delivered when the request allows the cache and the
 * entry is still fresh; otherwise the request goes through the HttpStack on a worker thread, is
 * parsed there, stored in the cache when allowed, and its result or error is delivered on the
 * main thread.
 */
public class NetRequestQueue {

    /** Chooses the requests cancelAll(RequestFilter) cancels. */
    public interface RequestFilter {
        boolean apply(NetRequest2<?> request);
    }

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * Requests added and not yet finished; guarded by its own monitor, separate from the lock on
     * this that guards the executors.
     */
    private final Set<NetRequest2<?>> mCurrentRequests = new HashSet<NetRequest2<?>>();
    private final CacheStore mCache;
    private final HttpStack mNetwork;
    private final int mThreadPoolSize;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both are null before start and after stop, and are written or read only while holding the
     * lock on this.
     */
    private ExecutorService mExecutor;
    private ExecutorService mCacheExecutor;

    public NetRequestQueue(CacheStore cache, HttpStack network, int threadPoolSize) {
        mCache = cache;
        mNetwork = network;
        mThreadPoolSize = threadPoolSize;
    }

    public NetRequestQueue(CacheStore cache, HttpStack network) {
        this(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /** Starts the worker threads; the cache is initialized first on its own thread. */
    public synchronized void start() {
        // Shuts down the executors of an earlier start, so calling start twice leaves one set
        // running; shutdown still lets their queued tasks run.
        stop();
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "NetRequestQueue-" + count.incrementAndGet());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        };
        mCacheExecutor = Executors.newSingleThreadExecutor(factory);
        mExecutor = Executors.newFixedThreadPool(mThreadPoolSize, factory);
        if (mCache != null) {
            // Submitted before any runCache task, and the single cache thread runs tasks in order,
            // so every cache lookup waits for initialize to finish.
            mCacheExecutor.execute(mCache::initialize);
        }
    }

    public synchronized void stop() {
        if (mCacheExecutor != null) {
            mCacheExecutor.shutdown();
            mCacheExecutor = null;
        }
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    public CacheStore getCache() {
        return mCache;
    }

    public int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    public <T> NetRequest2<T> add(final NetRequest2<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        ExecutorService cacheExecutor;
        ExecutorService executor;
        // The executors are read under the same lock as start and stop, so both locals come from
        // the same start.
        synchronized (this) {
            if (mExecutor == null) {
                start();
            }
            cacheExecutor = mCacheExecutor;
            executor = mExecutor;
        }
        // Requests that refuse the cache, or a queue without a CacheStore, go straight to the
        // workers; otherwise the cache thread gets the worker pool so it can pass misses on.
        if (!request.shouldCache() || mCache == null) {
            executor.execute(() -> runNetwork(request));
        } else {
            cacheExecutor.execute(() -> runCache(request, executor));
        }
        return request;
    }

    /** The same as add. */
    public <T> NetRequest2<T> addRequest(NetRequest2<T> request) {
        return add(request);
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (NetRequest2<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /** Cancels every request whose tag is the given object (the same instance). */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        // Compares with ==, so an equal but different tag object is not matched.
        cancelAll(request -> request.getTag() == tag);
    }

    <T> void finish(NetRequest2<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    private <T> void runCache(NetRequest2<T> request, ExecutorService executor) {
        // A request canceled while waiting on the cache thread ends here and never reaches the
        // network.
        if (request.isCanceled()) {
            request.finish("cache-discard-canceled");
            return;
        }
        CacheStore.CacheEntry2 entry = mCache.get(request.getCacheKey());
        // A missing or hard-expired entry is still set on the request, null included, before the
        // network call.
        if (entry == null || entry.isHardExpired()) {
            request.setCacheEntry(entry);
            executor.execute(() -> runNetwork(request));
            return;
        }
        PayResult<T> response = request.parseNetworkResponse(new NetResponse(entry.data, entry.headers));
        if (!entry.isSoftExpired()) {
            postResponse(request, response, null);
        } else {
            // Soft-expired: the cached answer is delivered now and the network refreshes it.
            request.setCacheEntry(entry);
            // This flag is not a cancellation: postResponse skips finish for it and, after
            // delivery on the main thread, queues runNetwork.
            response.cancelled = true;
            postResponse(request, response, () -> executor.execute(() -> runNetwork(request)));
        }
    }

    private <T> void runNetwork(NetRequest2<T> request) {
        long start = System.currentTimeMillis();
        try {
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return;
            }
            NetResponse networkResponse = mNetwork.performRequest(request);
            // A not-modified refresh after the cached answer was delivered ends the request
            // without a second delivery, because postResponse already marked it delivered.
            if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                request.finish("not-modified");
                return;
            }
            PayResult<T> response = request.parseNetworkResponse(networkResponse);
            // Only successful parses are stored, and only when the response carries an
            // errorListener value to put under the request's cache key.
            if (request.shouldCache() && mCache != null && response.isSuccess() && response.errorListener != null) {
                mCache.put(request.getCacheKey(), response.errorListener);
            }
            request.markDelivered();
            postResponse(request, response, null);
        } catch (RequestException error) {
            // A RequestException goes through the request's own parseNetworkError; any other
            // exception is wrapped in a new RequestException, so every failure reaches the error
            // callback.
            postError(request, request.parseNetworkError(error));
        } catch (Exception e) {
            postError(request, new RequestException(e));
        }
    }

    private <T> void postResponse(final NetRequest2<T> request, final PayResult<T> response, final Runnable then) {
        request.markDelivered();
        mMainHandler.post(() -> {
            // Checked again on the main thread, because cancel can come between the worker posting
            // and this runnable running.
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
            // A cached answer delivered before its refresh keeps the request in the queue.
            if (!response.cancelled) {
                request.finish("done");
            }
            if (then != null) {
                // Runs after delivery, so a refresh network call starts only once the cached
                // answer has reached the listener.
                then.run();
            }
        });
    }

    private <T> void postError(final NetRequest2<T> request, final RequestException error) {
        mMainHandler.post(() -> {
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }
            request.deliverError(error);
            request.finish("done");
        });
    }
}
