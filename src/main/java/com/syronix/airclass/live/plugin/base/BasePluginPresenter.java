/*
 * Base for plugin presenters bound to a LiveBaseActivity. The constructor keeps the activity only
 * through a WeakReference and registers this presenter with the activity under its runtime class,
 * unless one is already registered for that class. getActivity reads through that reference and
 * returns null once finish has cleared it or the activity has been collected. Subclasses supply
 * release, which onDestroy runs before logging that the plugin was freed; most other lifecycle
 * callbacks here are empty.
 */
package com.syronix.airclass.live.plugin.base;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * @Description: 插件presenter基类
 */

public abstract class BasePluginPresenter implements IPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SUB_TAG = "LiveChangeHelper";
    /**
     * 关联的 activity 实体, 使用此实体的时候, 需要考虑到 null,
     * 因为它在 Activity 关闭的时候, 这个实体会释放
     */
    public WeakReference<LiveBaseActivity> activityRef;
    public static TaggedLogger log = new TaggedLogger("BasePluginPresenter", true);


    public BasePluginPresenter(LiveBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        // getClass() is the concrete subclass, so the activity holds one presenter per subclass; a
        // second instance of the same class is not registered but still keeps its own reference to
        // the activity.
        if (activity.getPresenter(getClass()) == null) {
            activity.addPresenter(getClass(), this);
        }
        log.e(SUB_TAG, "----------" + getClass().getSimpleName() + " 插件开始初始化 ------ ");
    }

    public long msgId;
    public int signo;

    @Override
    public final void finish() {
        // When PatchProxy.proxy reports isSupported, the method returns at once and the reference
        // is left as it is.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the referent and nulling the field both make later getActivity calls return
        // null; a second finish call finds the field null and does nothing.
        Reference activityRef = this.activityRef;
        if (activityRef != null) {
            activityRef.clear();
            this.activityRef = null;
        }
    }


    /**
     * Declared final and left empty, so subclasses cannot override it.
     */
    @Override
    public final void init() {
    }

    @Override
    public LiveBaseActivity getActivity() {
        // A supported PatchProxy result is returned as the activity; otherwise the activity comes
        // from activityRef, with both a null field and a collected referent giving null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19669, new Class[0], LiveBaseActivity.class);
        if (result.isSupported) {
            return (LiveBaseActivity) result.result;
        } else if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("", "");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }



    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // release runs before the log line, so the message is written only after the subclass has
        // freed its resources.
        release();
        log.e(SUB_TAG, "----------" + getClass().getSimpleName() + " 插件释放完成 ------ ");
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * 资源释放的方法
     */
    public abstract void release();
}
