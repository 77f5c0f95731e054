/*
 * Routes lifecycle events to an ApplicationObserver for the androidx lifecycle runtime. Only
 * ON_RESUME and ON_STOP reach it, and only on the pass where onAny is false.
 */
package com.syronix.common.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplicationObserver_LifecycleAdapter implements GeneratedAdapter {
    final ApplicationObserver applicationObserver;

    ApplicationObserver_LifecycleAdapter(ApplicationObserver applicationObserver) {
        this.applicationObserver = applicationObserver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array, while the
        // Class array still declares Boolean.TYPE.
        Object[] objArr = {owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 23121, new Class[]{LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_RESUME) {
                // With no logger the call always proceeds. With a logger, approveCall under type 1
                // lets each method run once per dispatch, so a repeated onResume or onStop is
                // dropped.
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.applicationObserver.onResume();
                }
            } else if (event != Lifecycle.Event.ON_STOP) {
            } else {
                if (!hasLogger || logger.approveCall("onStop", 1)) {
                    this.applicationObserver.onStop();
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
