package com.syronix.hybrid.util;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.syronix.iot.tools.AppContext;
import com.syronix.widget.CacheHybridWebView;

import java.util.ArrayDeque;

/**
 * Pool of ready-made {@link CacheHybridWebView}s: creating a web view is slow, so views are built
 * ahead of time on the main thread while it is idle (on an application context wrapper) and
 * handed out to pages, each view once, re-based on the page's context. Pages get null when the
 * pool is empty or not set up, and then create their own view.
 */
public class WebViewPoolUtil {
    private static final class Holder {
        private static final WebViewPoolUtil INSTANCE = new WebViewPoolUtil();
    }

    public static WebViewPoolUtil getInstance() {
        return Holder.INSTANCE;
    }

    private final ArrayDeque<CacheHybridWebView> pool = new ArrayDeque<>();
    private Context appContext;
    private int maxSize;
    private boolean refillScheduled;

    private WebViewPoolUtil() {
    }

    /**
     * Sets the pool up: at most maxSize views are kept ready; preloadCount of them (at most maxSize)
     * are built at the next idle moment of the main thread. Nothing is pooled while maxSize is 0.
     */
    public void initWebViewPool(int maxSize, int preloadCount) {
        this.maxSize = Math.max(0, maxSize);
        this.preloadCount = Math.max(0, Math.min(preloadCount, this.maxSize));
        if (appContext == null) {
            appContext = AppContext.get();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scheduleRefill();
        }
    }

    private int preloadCount;

    /**
     * A pooled view (pages that may load file: urls only get one when fileStorage is false: pooled
     * views are built without file access) whose context is now the given one, or null. Taking a
     * view schedules a new one to be built.
     */
    public CacheHybridWebView getWebView(Context context, boolean fileStorage) {
        if (context == null || fileStorage || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        CacheHybridWebView webView = pool.poll();
        scheduleRefill();
        if (webView == null) {
            return null;
        }
        if (webView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        return webView;
    }

    private void scheduleRefill() {
        if (refillScheduled || appContext == null || pool.size() >= preloadCount) {
            return;
        }
        refillScheduled = true;
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refillScheduled = false;
                if (pool.size() < preloadCount && pool.size() < maxSize) {
                    pool.offer(new CacheHybridWebView(new MutableContextWrapper(appContext), false));
                }
                // Builds one view per idle moment until the pool holds preloadCount views.
                refillScheduled = pool.size() < preloadCount;
                return refillScheduled;
            }
        });
    }
}
