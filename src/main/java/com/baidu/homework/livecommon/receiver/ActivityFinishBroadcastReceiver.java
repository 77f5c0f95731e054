/*
 * Finishes an activity on request. A broadcast names a class in its "classname" extra, and only
 * the activity whose canonical class name matches is told through notifyBroadcastFinish and then
 * finished. Intents that are null, lack the extra or name another class are ignored.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityFinishBroadcastReceiver extends LiveBroadcastReceiver {
    public ActivityFinishBroadcastReceiver(LiveBaseActivity activity) {
        super(activity);
    }

    @Override
    public void handleReceive(LiveBaseActivity activity, Intent intent) {
        // A patch that reports isSupported handles the broadcast in place of the checks below.
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 14509, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        String className = intent.getStringExtra("classname");
        if (TextUtils.isEmpty(className)) {
            return;
        }
        // An exact string match, so a subclass of the named activity is not finished.
        if (!activity.getClass().getCanonicalName().equals(className)) {
            return;
        }
        // The activity is notified before finish() is called.
        activity.notifyBroadcastFinish();
        activity.finish();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
