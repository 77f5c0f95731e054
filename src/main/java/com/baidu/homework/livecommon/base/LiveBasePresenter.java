/*
 * Base presenter with empty lifecycle hooks. On construction it registers itself with its
 * activity, keyed by its runtime class. finish drops the activity reference, and checkView
 * registers a view with the activity only under the conditions it checks.
 */
package com.baidu.homework.livecommon.base;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class LiveBasePresenter<E extends LiveBaseActivity> implements IPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public E activity;

    public LiveBasePresenter(E activity) {
        this.activity = activity;
        // Only the first instance of a given class is registered. A later instance of the same
        // class still keeps the activity reference.
        if (activity.getPresenter(getClass()) == null) {
            activity.addPresenter(getClass(), this);
        }
    }

    public void init() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    /**
     * After finish, getActivity returns null, so checkView does nothing.
     */
    public void finish() {
        this.activity = null;
    }

    public void onActivityResult(int i, int i2, Intent intent) {
    }

    public LiveBaseActivity getActivity() {
        return this.activity;
    }

    public void checkView(IView iView, Class cls, IView iView2) {
        // Adds iView2 under cls only when iView is null, the activity is still set and nothing is
        // registered for cls yet.
        if (!PatchProxy.proxy(new Object[]{iView, cls, iView2}, this, changeQuickRedirect, false, 12778, new Class[]{IView.class, Class.class, IView.class}, Void.TYPE).isSupported && iView == null && getActivity() != null && getActivity().getView(cls) == null) {
            getActivity().addView(cls, iView2);
        }
    }
}
