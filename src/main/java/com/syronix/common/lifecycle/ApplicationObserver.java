/*
 * Forwards app foreground and background changes from a lifecycle owner to the focused page and
 * the router. On resume, the last focused activity hears onEnterForeground if it is a
 * BaseCacheHybridActivity, and the router's executor is resumed. Router work is then scheduled at
 * once, but only when some activity is tracked. On stop, the page hears onEnterBackground and the
 * router executor is shut down immediately.
 */
package com.syronix.common.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.router.RouterManager;
import com.dradenor.base.ApplicationStatus;

public class ApplicationObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // A supported PatchProxy result means the call was handled elsewhere, so this body is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = ApplicationStatus.getLastTrackedFocusedActivity();
        if (topActivity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity) topActivity).onEnterForeground();
        }
        RouterManager.instance().resumeExecutorService();
        if (topActivity != null) {
            RouterManager.instance().scheduleAtOnce();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = ApplicationStatus.getLastTrackedFocusedActivity();
        if (topActivity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity) topActivity).onEnterBackground();
        }
        RouterManager.instance().shutdownNow();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
