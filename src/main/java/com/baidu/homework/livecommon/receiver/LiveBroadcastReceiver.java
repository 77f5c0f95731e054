/*
 * Base receiver that holds its activity through a weak reference. It hands each broadcast to
 * handleReceive only while that activity is still reachable and not finishing. Subclasses
 * implement handleReceive and receive a live activity.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Desc:通用广播Base类
 */
public abstract class LiveBroadcastReceiver<T extends LiveBaseActivity> extends BroadcastReceiver {

    /**
     * Weak, so a registered receiver alone never keeps the activity in memory.
     */
    WeakReference<T> activityRef;

    public LiveBroadcastReceiver(T activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A patch that reports isSupported consumes the broadcast before the activity is looked
        // up.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14511, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveBaseActivity activity = activityRef.get();
        // Drops the broadcast when the activity has been collected (null) or is already finishing.
        if (activity != null && !activity.isFinishing()) {
            // The object came from the WeakReference<T>, so the unchecked cast back to T matches
            // it.
            handleReceive((T)activity, intent);
        }
    }

    public abstract void handleReceive(T activity, Intent intent);

    public static ChangeQuickRedirect changeQuickRedirect;
}
