/*
 * Hands the startup home-tab config to a listener once, taking whichever arrives first: the
 * repository's bootstrap load or a cached fallback after MAX_WAIT_MS. preload arms a BootstrapGate
 * timeout on the main looper and then calls HomeTabRepository.loadBootstrap. Both paths call
 * BootstrapGate.deliver, which posts finish to the main handler. finish sets a resolved flag under
 * the gate's lock, logs and drops whichever path arrives second, and removes the pending timeout.
 */
package com.baidu.homework.activity.index.tabconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.media.LogConfig2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TabBootstrap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Longest wait, in milliseconds, for the repository before the cached snapshot is used.
     */
    private static final long MAX_WAIT_MS = 5000L;

    public interface BootstrapListener {
        void onResult(HomeTabCache.Snapshot snapshot, boolean fromNetwork);
    }

    public static void preload(Context context, BootstrapListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 955, new Class[]{Context.class, BootstrapListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gate and the repository receive the application context, not the caller's.
        Context appContext = context.getApplicationContext();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        BootstrapGate gate = new BootstrapGate(appContext, listener, mainHandler);
        LogConfig2.homeMain.i("HomeTabs.Bootstrap", "wait_start gate=" + System.identityHashCode(gate) + " maxWaitMs=" + MAX_WAIT_MS);
        // The timer is armed before the load starts. If the request result reaches finish first,
        // finish removes it.
        mainHandler.postDelayed(gate.timeoutTask, MAX_WAIT_MS);
        HomeTabRepository.getInstance().loadBootstrap(appContext, new HomeTabRepository.ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(HomeTabCache.Snapshot snapshot, boolean fromNetwork) {
                if (PatchProxy.proxy(new Object[]{snapshot, Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 956, new Class[]{HomeTabCache.Snapshot.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                HomeTabCache.Snapshot resolved = snapshot;
                // A null snapshot from the repository is replaced with whatever
                // HomeTabCache.resolve returns before it reaches the gate.
                if (resolved == null) {
                    resolved = HomeTabCache.resolve(appContext);
                }
                gate.deliver(resolved, fromNetwork, "request_result");
            }
        });
    }

    /* Hands the first of the request result or the timeout fallback to the listener, once. */
    public static final class BootstrapGate {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final Handler handler;
        private final BootstrapListener listener;
        /**
         * Written only in finish under the gate's lock. Once true, every later delivery is
         * ignored.
         */
        private boolean resolved;
        private final long startedAt = SystemClock.elapsedRealtime();
        /**
         * Fires after MAX_WAIT_MS and delivers the cached snapshot with fromNetwork false and
         * reason "timeout".
         */
        final Runnable timeoutTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogConfig2.homeMain.w("HomeTabs.Bootstrap", "wait_timeout gate=" + System.identityHashCode(BootstrapGate.this));
                BootstrapGate gate = BootstrapGate.this;
                gate.deliver(HomeTabCache.resolve(gate.context), false, "timeout");
            }
        };

        BootstrapGate(Context context, BootstrapListener listener, Handler handler) {
            this.context = context;
            this.listener = listener;
            this.handler = handler;
        }

        /**
         * Posts instead of calling finish directly, so finish, the timeout removal and the
         * listener all run on the handler's thread, whatever thread called deliver. reason is used
         * only in logs.
         */
        void deliver(final HomeTabCache.Snapshot snapshot, final boolean fromNetwork, final String reason) {
            if (PatchProxy.proxy(new Object[]{snapshot, Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false, 957, new Class[]{HomeTabCache.Snapshot.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    BootstrapGate.this.finish(snapshot, fromNetwork, reason);
                }
            });
        }

        private void finish(HomeTabCache.Snapshot snapshot, boolean fromNetwork, String reason) {
            if (PatchProxy.proxy(new Object[]{snapshot, Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false, 958, new Class[]{HomeTabCache.Snapshot.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The check and the set of resolved happen together under the lock, so only the first
            // of the two paths passes.
            synchronized (this) {
                if (this.resolved) {
                    LogConfig2.homeMain.i("HomeTabs.Bootstrap", "late_result_ignored gate=" + System.identityHashCode(this) + " reason=" + reason);
                    return;
                }
                this.resolved = true;
            }
            // Removes the timeout when the request result wins; when the timeout itself is
            // running, this does nothing.
            this.handler.removeCallbacks(this.timeoutTask);
            LogConfig2.homeMain.i("HomeTabs.Bootstrap", "ready gate=" + System.identityHashCode(this) + " reason=" + reason + " source=" + (snapshot == null ? "NONE" : snapshot.source) + " digest=" + (snapshot == null ? "" : snapshot.digest) + " fromNetwork=" + fromNetwork + " elapsedMs=" + (SystemClock.elapsedRealtime() - this.startedAt));
            // The listener is called outside the lock, once per gate.
            this.listener.onResult(snapshot, fromNetwork);
        }
    }
}
