/*
 * Hands out one process-wide request queue. It prefers an already built queue, then one from an
 * installed QueueProvider, and otherwise builds, starts and caches a new queue backed by a file
 * cache.
 */
package com.baidu.media;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

public class RequestQueueHolder {
    /** Supplies the queue to use instead of building one. */
    public interface QueueProvider {
        NetRequestQueue getResult();
    }

    private static NetRequestQueue queue;
    private static QueueProvider queueProvider;

    public static NetRequestQueue getRequestQueue(Context context) {
        return getRequestQueue(context, null);
    }

    @Nullable
    private static NetRequestQueue getQueue() {
        NetRequestQueue requestQueue = queue;
        if (requestQueue != null) {
            return requestQueue;
        }
        // A provider's queue is not cached, so the provider is asked again on each call. A null
        // from it falls through to building a new queue.
        QueueProvider resultProvider = queueProvider;
        if (resultProvider != null) {
            return resultProvider.getResult();
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls build and start only one queue.
     */
    public static synchronized NetRequestQueue getRequestQueue(Context context, HttpStack httpStack) {
        NetRequestQueue requestQueue = getQueue();
        if (requestQueue != null) {
            return requestQueue;
        }
        // Cache files go in a volley folder under the app's cache directory. A null httpStack is
        // replaced by a new NetRequestConfig.
        File cacheDir = new File(context.getCacheDir(), "volley");
        if (httpStack == null) {
            httpStack = new NetRequestConfig();
        }
        NetRequestQueue newQueue = new NetRequestQueue(new FileCache(cacheDir), httpStack);
        newQueue.start();
        queue = newQueue;
        return newQueue;
    }

    public static void setQueueProvider(QueueProvider provider) {
        queueProvider = provider;
    }
}
