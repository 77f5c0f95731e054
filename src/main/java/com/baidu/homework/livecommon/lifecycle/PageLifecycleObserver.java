package com.baidu.homework.livecommon.lifecycle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Base page lifecycle observer: subclasses override only the steps they need and call super.
 * The base steps are hooks with nothing of their own to do; a subclass that needs only
 * onDestroy (say) overrides just that. PageLifecycleObserver_LifecycleAdapter dispatches the
 * events here.
 */
public class PageLifecycleObserver implements IPageLifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @CallSuper
    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @CallSuper
    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @CallSuper
    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

}
