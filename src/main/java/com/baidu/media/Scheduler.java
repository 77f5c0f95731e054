/*
 * Lets callers check whether they are on a given looper's thread and get workers bound to that
 * looper. LooperScheduler implements both for a single fixed Looper, and consults PatchProxy
 * before doing either.
 */
package com.baidu.media;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface Scheduler {
    ResultCallback12 createWorker(EventBus3 eventBus);

    boolean isOnLooperThread();

    class LooperScheduler implements Scheduler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Looper looper;

        public LooperScheduler(Looper looper) {
            this.looper = looper;
        }

        @Override
        public boolean isOnLooperThread() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Looper.myLooper() is null on threads without a looper, so those threads get false
            // for a non-null looper.
            return this.looper == Looper.myLooper();
        }

        @Override
        public ResultCallback12 createWorker(EventBus3 eventBus) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventBus}, this, changeQuickRedirect, false, 11220, new Class[]{EventBus3.class}, ResultCallback12.class);
            if (proxy.isSupported) {
                return (ResultCallback12) proxy.result;
            }
            // Each call builds a new worker; workers are not shared or cached.
            return new LooperWorker(eventBus, this.looper, 10);
        }
    }
}
