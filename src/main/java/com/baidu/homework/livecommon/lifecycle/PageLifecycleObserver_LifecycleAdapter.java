/*
 * Routes each Lifecycle event to the matching callback on the wrapped PageLifecycleObserver,
 * covering ON_CREATE through ON_DESTROY. The lifecycle runtime calls callMethods with the owner
 * and the event. The adapter passes that same owner to the callback and then returns. ON_ANY and
 * any other event reach no callback.
 */
package com.baidu.homework.livecommon.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every dispatched callback; set once in the constructor and never replaced.
     */
    final PageLifecycleObserver observer;

    PageLifecycleObserver_LifecycleAdapter(PageLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // Robust hot-patch hook: when a patch reports it handled this call, the method returns at
        // once and no callback runs.
        if (PatchProxy.proxy(new Object[]{source, event, new Byte(hasLogger ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 14086, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null logger every matching event dispatches straight away; with a logger, each
        // call first needs approval.
        boolean hasLogger2 = logger != null;
        // Only dispatch when the flag is not set; nothing happens otherwise
        if (!hasLogger) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // When approveCall refuses, the branch still returns, so a refused ON_CREATE never
                // falls through to another event.
                if (!hasLogger2 || logger.approveCall("onCreate", 2)) {
                    this.observer.onCreate(source);
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger2 || logger.approveCall("onStart", 2)) {
                    this.observer.onStart(source);
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger2 || logger.approveCall("onResume", 2)) {
                    this.observer.onResume(source);
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger2 || logger.approveCall("onPause", 2)) {
                    this.observer.onPause(source);
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger2 || logger.approveCall("onStop", 2)) {
                    this.observer.onStop(source);
                    return;
                }
                return;
            } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger2 || logger.approveCall("onDestroy", 2))) {
                this.observer.onDestroy(source);
                return;
            } else {
                return;
            }
        }
    }
}
