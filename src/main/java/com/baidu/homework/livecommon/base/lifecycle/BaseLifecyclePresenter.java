/*
 * Attaches a presenter to an activity's or fragment's lifecycle when it is constructed, and turns
 * lifecycle callbacks into two hooks: init() on create and release() on destroy. The other four
 * callbacks only log. Because the registry delivers the events, a subclass never calls init or
 * release itself. It only has to be constructed with the page it belongs to.
 */
package com.baidu.homework.livecommon.base.lifecycle;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Presenter基类
 *
 */
public abstract class BaseLifecyclePresenter implements IPageLifecycleObserver {
    /**
     * Static slot read by every PatchProxy.proxy guard below. When a guard reports isSupported,
     * the rest of that method is skipped, including the init() or release() call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "BasePresenter ";

    public BaseLifecyclePresenter(FragmentActivity activity) {
        // If the activity is already past CREATED, the registry replays the missed events to this
        // observer inside this call. init() can therefore run before the subclass constructor body
        // has finished.
        activity.getLifecycle().addObserver(this);
        Log.e(tag, "挂载在 Activity 上");
    }

    public BaseLifecyclePresenter(Fragment fragment) {
        fragment.getLifecycle().addObserver(this);
        Log.e(tag, "挂载在 Fragment 上");
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12813, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onCreate");
        // init() runs once for each ON_CREATE the owner delivers, which for a normal activity or
        // fragment is once per instance.
        init();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12814, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onStart");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12815, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onResume");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12816, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onPause");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12817, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onStop");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12818, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onDestroy");
        // release() is tied to ON_DESTROY, so a presenter built on a fragment is released with the
        // fragment, not with its activity.
        release();
    }

    /**
     * init
     * 组件初始化方法
     */
    public abstract void init();

    /**
     * release
     * 组件卸载方法
     */
    public abstract void release();
}
