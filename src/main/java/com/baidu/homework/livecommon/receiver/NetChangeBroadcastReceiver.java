/*
 * Forwards every broadcast it receives to the activity's notifyNetChange without looking at the
 * action or extras. Which broadcasts count as network changes therefore depends entirely on the
 * filter it is registered with.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetChangeBroadcastReceiver extends LiveBroadcastReceiver {
    public NetChangeBroadcastReceiver(LiveBaseActivity activity) {
        super(activity);
    }

    @Override
    public void handleReceive(LiveBaseActivity activity, Intent intent) {
        // A patch that reports isSupported skips the notification.
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 14512, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.notifyNetChange();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
