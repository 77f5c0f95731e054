/*
 * Process-wide holder of one weakly referenced Context, created lazily through a static holder
 * class. set replaces the reference; get returns null when nothing was set or the context has been
 * garbage collected, so callers must handle null.
 */
package com.baidu.rtc.base.util;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder2 {
    // Lazy loading with static inner class and support for multithreading!
    public static class InstanceHolder {
        // JVM支持多线程并发访问时的正确性
        private static final ContextHolder2 INSTANCE = new ContextHolder2();

        private InstanceHolder() {
        }
    }

    private WeakReference<Context> contextRef;

    public static ContextHolder2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Context get() {
        if (null == contextRef || contextRef.get() == null) {
            return null;
        }
        return contextRef.get();
    }

    public void set(Context context) {
        if (null != contextRef) {
            contextRef = null;
        }
        contextRef = new WeakReference<>(context);
    }
}
