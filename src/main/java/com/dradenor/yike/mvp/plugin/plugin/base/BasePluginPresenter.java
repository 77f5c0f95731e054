/*
 * Base for plugin presenters tied to a LiveBaseActivity. The constructor registers the instance
 * with the activity under its concrete class and keeps only a weak reference to that activity.
 * onDestroy hands cleanup to the subclass's release, and finish drops the activity reference so
 * that getActivity then returns null.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import android.content.Intent;
import android.util.Log;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public abstract class BasePluginPresenter implements IPresenter {
    private static final String SUB_TAG = "LiveChangeHelper";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger log = new TaggedLogger("BasePluginPresenter", true);

    /**
     * Weak, so the presenter does not keep a finished activity alive; getActivity returns null
     * once the reference is cleared or collected.
     */
    public WeakReference<LiveBaseActivity> activityRef;
    public long msgId;
    public int signo;

    public abstract void release();

    public BasePluginPresenter(LiveBaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        // Only the first presenter of a given class is registered; a later instance of the same
        // class is built but not added.
        if(activity.getPresenter(getClass()) == null) {
            activity.addPresenter(getClass(), this);
        }

        log.e(SUB_TAG, "----------" + getClass().getSimpleName() + " 插件开始初始化 ------ ");
    }

    /**
     * Final and empty, so subclasses cannot hook setup here and must do it in their constructor.
     */
    @Override
    public final void init() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Subclasses must implement release to free their own resources; it runs before the
        // completion log line.
        release();
        log.e(SUB_TAG, "----------" + getClass().getSimpleName() + " 插件释放完成 ------ ");
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73686, new Class[0], Void.TYPE).isSupported) {
            Log.i("", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public final void finish() {
        // After finish, getActivity returns null, and a repeated call finds the reference already
        // null and does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73688, new Class[0], Void.TYPE).isSupported && activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public LiveBaseActivity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73689, new Class[0], LiveBaseActivity.class);
        if (result.isSupported) {
            return (LiveBaseActivity) result.result;
        }
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        return activityRef.get();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }
}
