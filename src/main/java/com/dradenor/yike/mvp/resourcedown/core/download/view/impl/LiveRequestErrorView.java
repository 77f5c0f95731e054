/*
 * Error screen for a failed entry-data request, built on LiveBaseErrorView. Its message depends on
 * the inherited isPlayBack flag, and retrying asks the download manager to load the entry data
 * again.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;

/**
 * 【Live 请求数据异常view】
 */
public class LiveRequestErrorView extends LiveBaseErrorView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveRequestErrorView(Activity activity, LiveDownManger liveDownManger) {
        super(activity, liveDownManger);
    }

    @Override
    public DownType getDownType() {
        return DownType.REQUEST_ERROR;
    }

    @Override
    public String getErrorContent() {
        // isPlayBack comes from the base class and selects the playback wording over the live-room
        // wording.
        if (isPlayBack) {
            return "进入回放失败，请关闭页面后重试";
        }
        return "进入直播间失败，请关闭页面后重试";
    }

    @Override
    public void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        liveDownManger.loadEntryData();
    }
}
