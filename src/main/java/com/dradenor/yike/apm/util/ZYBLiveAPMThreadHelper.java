/*
 * Gives APM code three lazily started background HandlerThreads (consumer, producer and one named
 * Woodpecker) and hands out their Loopers. Each getter delegates to a nested singleton whose
 * getInstance creates and starts its thread on first use under double-checked locking, so callers
 * can post to the returned Looper at once. release quits a thread and clears its singleton. The
 * next getInstance then builds a fresh thread with a new Looper, and Handlers bound to the old
 * Looper no longer run messages.
 */
package com.dradenor.yike.apm.util;

import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZYBLiveAPMThreadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The consumer and producer loopers run on separate threads, so slow work posted to one does
     * not delay messages on the other.
     */
    public static Looper getConsumerLooper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58725, new Class[0], Looper.class);
        if (proxy.isSupported) {
            return (Looper) proxy.result;
        }
        // getLooper on a started HandlerThread waits until the thread has prepared its Looper
        // rather than returning null early.
        return APMConsumerBackgroundLooper.getInstance().getLooper();
    }

    public static Looper getProducerLooper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58726, new Class[0], Looper.class);
        if (proxy.isSupported) {
            return (Looper) proxy.result;
        }
        return APMProducerBackgroundLooper.getInstance().getLooper();
    }

    public static Looper getWoodpeckerLooper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58727, new Class[0], Looper.class);
        if (proxy.isSupported) {
            return (Looper) proxy.result;
        }
        return WoodpeckerBackgroundLooper.getInstance().getLooper();
    }

    public static class APMConsumerBackgroundLooper extends HandlerThread {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The field is volatile so a thread reading INSTANCE outside the lock sees a fully
         * constructed, already started object.
         */
        private static volatile APMConsumerBackgroundLooper INSTANCE;

        public static APMConsumerBackgroundLooper getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58728, new Class[0], APMConsumerBackgroundLooper.class);
            if (proxy.isSupported) {
                return (APMConsumerBackgroundLooper) proxy.result;
            }
            if (INSTANCE == null) {
                synchronized (APMConsumerBackgroundLooper.class) {
                    if (INSTANCE == null) {
                        // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, which keeps this work
                        // below the UI thread.
                        APMConsumerBackgroundLooper looper = new APMConsumerBackgroundLooper("APM_Consumer", 10);
                        // start runs before the instance is published, so no caller can receive a
                        // thread whose Looper will never be prepared.
                        looper.start();
                        INSTANCE = looper;
                    }
                }
            }
            return INSTANCE;
        }

        private APMConsumerBackgroundLooper(String str, int i) {
            super(str, i);
        }

        /**
         * This acts on the shared INSTANCE, not on this, so calling it quits whichever consumer
         * thread is current. A second call finds null and does nothing.
         */
        public void release() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58729, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            if (INSTANCE != null) {
                // quit discards pending messages without running them.
                INSTANCE.quit();
                INSTANCE = null;
            }
        }
    }

    /**
     * This is the same lazy singleton as the consumer looper, with its own lock, instance field
     * and a thread named APM_Producer.
     */
    public static class APMProducerBackgroundLooper extends HandlerThread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static volatile APMProducerBackgroundLooper INSTANCE;

        public static APMProducerBackgroundLooper getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58730, new Class[0], APMProducerBackgroundLooper.class);
            if (proxy.isSupported) {
                return (APMProducerBackgroundLooper) proxy.result;
            }
            if (INSTANCE == null) {
                synchronized (APMProducerBackgroundLooper.class) {
                    if (INSTANCE == null) {
                        APMProducerBackgroundLooper looper = new APMProducerBackgroundLooper("APM_Producer", 10);
                        looper.start();
                        INSTANCE = looper;
                    }
                }
            }
            return INSTANCE;
        }

        private APMProducerBackgroundLooper(String str, int i) {
            super(str, i);
        }

        public void release() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58731, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            if (INSTANCE != null) {
                INSTANCE.quit();
                INSTANCE = null;
            }
        }
    }

    /**
     * This is the same lazy singleton pattern again, for a thread named Woodpecker with its own
     * instance field and lock.
     */
    public static class WoodpeckerBackgroundLooper extends HandlerThread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static volatile WoodpeckerBackgroundLooper INSTANCE;

        public static WoodpeckerBackgroundLooper getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58732, new Class[0], WoodpeckerBackgroundLooper.class);
            if (proxy.isSupported) {
                return (WoodpeckerBackgroundLooper) proxy.result;
            }
            if (INSTANCE == null) {
                synchronized (WoodpeckerBackgroundLooper.class) {
                    if (INSTANCE == null) {
                        WoodpeckerBackgroundLooper looper = new WoodpeckerBackgroundLooper("Woodpecker", 10);
                        looper.start();
                        INSTANCE = looper;
                    }
                }
            }
            return INSTANCE;
        }

        private WoodpeckerBackgroundLooper(String str, int i) {
            super(str, i);
        }

        public void release() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58733, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Clearing INSTANCE after quit lets the next getInstance start a new Woodpecker thread
            // instead of returning a dead one.
            if (INSTANCE != null) {
                INSTANCE.quit();
                INSTANCE = null;
            }
        }
    }
}
