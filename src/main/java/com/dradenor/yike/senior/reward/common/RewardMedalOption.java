/*
 * Dialog option for a single medal, shown with the medal layout without waiting for the medal
 * image to download.
 */
package com.dradenor.yike.senior.reward.common;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.reward.download.ResDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励勋章数据
 */

public class RewardMedalOption extends BaseDialogOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the caller; getDownloadTask reads its medalUrl.
     */
    public CourseTaskPopup.MedalItem medal;

    // 不需要等待资源下载完成，直接可以显示
    @Override
    public boolean getNeedWaitResDownload() {
        // Overrides the base default of true, so the dialog can proceed before the medal image
        // download finishes.
        return false;
    }

    @Override
    public List<ResDownloadTask> getDownloadTask(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 80236, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A missing medal or an empty medalUrl yields null; otherwise the list holds exactly one
        // task, for medalUrl.
        if (medal == null) {
            return null;
        }

        if (TextUtils.isEmpty(medal.medalUrl)) {
            return null;
        }

        List<ResDownloadTask> tasks = new ArrayList<>();
        tasks.add(new ResDownloadTask(context, medal.medalUrl));
        return tasks;
    }

    @Override
    public int getViewResId() {
        return R.layout.view_medal_dialog;
    }
}
