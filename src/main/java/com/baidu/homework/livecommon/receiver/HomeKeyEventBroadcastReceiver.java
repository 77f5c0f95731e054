/*
 * Turns the broadcast sent when system dialogs close into activity callbacks. A "reason" extra of
 * "homekey" calls notifyHomeKeyEnent, and "recentapps" calls notifyLongHomeKeyEvent. Other
 * actions, an empty reason or any other reason value lead to no call.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeKeyEventBroadcastReceiver extends LiveBroadcastReceiver {

    public HomeKeyEventBroadcastReceiver(LiveBaseActivity activity) {
        super(activity);
    }

    @Override
    public void handleReceive(LiveBaseActivity activity, Intent intent) {
        // A patch that reports isSupported takes over, and no callback below runs.
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 14510, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // "reason"key 对应系统返回原因值
            // homekey-home, recentapps-long home
            String reason = intent.getStringExtra("reason");
            if (!TextUtils.isEmpty(reason)) {
                // Runs only after the emptiness test, so reason is non-null here; the comparison
                // is exact and case-sensitive.
                if (reason.equals("homekey")) {
                    activity.notifyHomeKeyEnent();
                } else if (reason.equals("recentapps")) {
                    // 表示长按home键，显示近期应用程序列表  
                    activity.notifyLongHomeKeyEvent();
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
