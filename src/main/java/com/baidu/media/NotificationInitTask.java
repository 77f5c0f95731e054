/*
 * Runs as a prioritized startup task that registers two notification channels, prefetches host
 * configuration, and records version and setup bookkeeping in preferences. run only logs around
 * createNotificationChannels, which does all the work. Each method first calls PatchProxy.proxy
 * and returns at once, skipping its body, when the result reports isSupported.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotificationInitTask extends PrioritizedTask {


    public static ChangeQuickRedirect changeQuickRedirect;

    public NotificationInitTask() {
        // Passes 3000 and the task name to PrioritizedTask; the name string is used exactly as
        // spelled.
        super(3000, "NotifactionInitTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "NotifactionInitTask run start");

        // 创建通知渠道
        createNotificationChannels();


        Log.v("DispatcherLog", "NotifactionInitTask run end");

    }

    private void createNotificationChannels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12179, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Target26AdaptatUtil.createNotificationChannel("zyb_subscribe", "消息通知");
        Target26AdaptatUtil.createUpgradeNotificationChannel("zybzbk_subscribe", "下载通知");

        HostConfig.prefetch(BaseApplication.getApplication(), "1");

        // The stored current version moves into the last-version key only when it differs from the
        // running build, so restarting on the same build keeps the older last version.
        int versionCodeLast = PreferenceUtils.getInt(IndexPreference.KEY_CURRENT_VERSION_CODE);
        if (versionCodeLast != BaseApplication.getVersionCode()) {
            PreferenceUtils.setInt(IndexPreference.KEY_LAST_VERSION_CODE, versionCodeLast);
        }
        PreferenceUtils.setInt(IndexPreference.KEY_CURRENT_VERSION_CODE, BaseApplication.getVersionCode());

        // 0 means no setup date was saved yet; the first run stores the current time and later
        // runs leave it unchanged.
        if (0 == PreferenceUtils.getLong(IndexPreference.KEY_SETUP_DATE)) {
            PreferenceUtils.setLong(IndexPreference.KEY_SETUP_DATE, System.currentTimeMillis());
        }
    }


}
