/*
 * Presenter action for a course fragment that works through the fragment's LiveContainerFragment
 * parent. request hands the parent a callback that fires at most once, tryShow shows a pending
 * location tip when the parent has one, and cancel dismisses the parent's popup. The fragment
 * comes from fragmentRef, and a missing fragment or activity makes request report -1 and tryShow
 * return false.
 */
package com.baidu.media;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveCoursePageAction extends BaseFragmentPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveCoursePageAction(LiveCourseFragment liveCourseFragment) {
        super(liveCourseFragment);
    }

    @Override
    public void request(Callback4 action_callback) {
        // A supported PatchProxy result skips the method body; the same guard opens tryShow,
        // cancel and SingleCallback.callback.
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{action_callback}, this, changeQuickRedirect, false, 2015, new Class[]{Callback4.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Wrapped so that the parent and the fallback paths together can deliver at most one
        // result to the caller.
        SingleCallback singleCallback = new SingleCallback(action_callback);
        // With no fragment or no activity, nothing can show the result, so the caller gets -1 at
        // once.
        if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) {
            singleCallback.callback(-1);
        } else if (fragmentRef.get().getParentFragment() instanceof LiveContainerFragment) {
            ((LiveContainerFragment) (fragmentRef.get().getParentFragment())).setResultCallback(singleCallback);
        } else {
            // The parent is not a LiveContainerFragment, so there is nothing to register with and
            // the caller gets -1.
            singleCallback.callback(-1);
        }
    }

    @Override
    public boolean tryShow() {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2016, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Returns true only when the parent is a LiveContainerFragment whose showLocationTip flag
        // is set and the pending tip was asked to show.
        if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) {
            return false;
        } else if (fragmentRef.get().getParentFragment() instanceof LiveContainerFragment) {
            LiveContainerFragment parentFragment = (LiveContainerFragment) fragmentRef.get().getParentFragment();
            if (parentFragment.showLocationTip) {
                parentFragment.showPendingLocationTip();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike request and tryShow, this checks only the fragment and the parent type, not the
        // activity.
        if (fragmentRef.get() != null && fragmentRef.get().getParentFragment() instanceof LiveContainerFragment) {
            LiveContainerFragment parentFragment = (LiveContainerFragment) fragmentRef.get().getParentFragment();
            parentFragment.dismissPopup();
        }
    }

    /**
     * Wrapper that forwards only the first callback; any later call is ignored.
     */
    public static class SingleCallback implements Callback4 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean called = false;
        private final Callback4 delegate;

        public SingleCallback(Callback4 callback) {
            this.delegate = callback;
        }

        @Override
        public void callback(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2018, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }

            if (!called) {
                delegate.callback(obj);
            }
            // Set after forwarding, so a callback triggered from inside the delegate still reaches
            // it once more before the flag is set.
            called = true;
        }
    }
}
