/*
 * Adapter that sends a Lifecycle.Event to the matching ComponentLifecycleObserver method.
 * callMethods receives the owner, the event, an onAny flag and an optional MethodCallsLogger.
 * Passes with onAny set do nothing. Otherwise each of the six events maps to exactly one observer
 * call, and a present logger must approve the call first.
 */
package com.baidu.homework.livecommon.baseroom.component.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComponentLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every dispatched call goes to this instance.
     */
    final ComponentLifecycleObserver observer;

    ComponentLifecycleObserver_LifecycleAdapter(ComponentLifecycleObserver receiver) {
        this.observer = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Event event, boolean onAny, MethodCallsLogger logger) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy's argument array. When a
        // replacement handles the call, nothing is dispatched.
        if (!PatchProxy.proxy(new Object[]{owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger}, this, changeQuickRedirect, false, 12917, new Class[]{LifecycleOwner.class, Event.class, Boolean.TYPE, MethodCallsLogger.class}, Void.TYPE).isSupported) {
            boolean hasLogger = logger != null;
            // Only the specific-event pass is handled, since the observer maps no method to
            // ON_ANY.
            if (!onAny) {
                if (event == Event.ON_CREATE) {
                    // With no logger the call runs without condition; with one, approveCall
                    // decides, keyed by the method name.
                    if (!hasLogger || logger.approveCall("onCreate", 2)) {
                        this.observer.onCreate(owner);
                    }
                } else if (event == Event.ON_START) {
                    if (!hasLogger || logger.approveCall("onStart", 2)) {
                        this.observer.onStart(owner);
                    }
                } else if (event == Event.ON_RESUME) {
                    if (!hasLogger || logger.approveCall("onResume", 2)) {
                        this.observer.onResume(owner);
                    }
                } else if (event == Event.ON_PAUSE) {
                    if (!hasLogger || logger.approveCall("onPause", 2)) {
                        this.observer.onPause(owner);
                    }
                } else if (event == Event.ON_STOP) {
                    if (!hasLogger || logger.approveCall("onStop", 2)) {
                        this.observer.onStop(owner);
                    }
                } else if (event == Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 2))) {
                    this.observer.onDestroy(owner);
                }
            }
        }
    }
}
