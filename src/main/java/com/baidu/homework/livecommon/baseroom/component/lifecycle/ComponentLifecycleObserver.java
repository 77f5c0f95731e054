/*
 * Adds a debug log line for each of the six lifecycle callbacks on top of PageLifecycleObserver.
 * Each callback first offers the call to the Robust PatchProxy. Only when no installed replacement
 * reports it as supported does it run the superclass handler and then log the event name. The
 * @OnLifecycleEvent annotations let the adapter in this package send each Lifecycle.Event to the
 * matching method.
 */
package com.baidu.homework.livecommon.baseroom.component.lifecycle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComponentLifecycleObserver extends PageLifecycleObserver {
    // ================================================ 生命周期类实现区=====================================================================

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses the runtime class, so a subclass named FooService logs under
     * "ComponentLifecycleObserver [FooService]" rather than this base name.
     */
    private final String tag = "ComponentLifecycleObserver [" + getClass().getSimpleName() + "]";


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @CallSuper
    @Override
    public void onCreate(LifecycleOwner owner) {
        // A supported result means a replacement already handled the call, so super and the log
        // are both skipped.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12911, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(owner);
        LivingRoomLogger.debug(tag, "onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12916, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Super runs before the log in every callback, so the log line marks a completed parent
        // step.
        super.onDestroy(owner);
        LivingRoomLogger.debug(tag, "onDestroy");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12914, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
        LivingRoomLogger.debug(tag, "onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @CallSuper
    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12913, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        LivingRoomLogger.debug(tag, "onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @CallSuper
    @Override
    public void onStart(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12912, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(owner);
        LivingRoomLogger.debug(tag, "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12915, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        LivingRoomLogger.debug(tag, "onStop");
    }

}
