/*
 * Shows a download failure. The message is errorText when set, or a default network-check prompt
 * otherwise, with the manager's error code appended directly; an error code 12 gives the message
 * followed by 12. A retry calls the manager's showLoadingView with true.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;

/**
 * 显示下载失败
 */

public class LiveDownErrorView extends LiveBaseErrorView {
    public LiveDownErrorView(Activity activity, LiveDownManger avLiveDownManger) {
        super(activity, avLiveDownManger);
    }

    @Override
    public DownType getDownType() {
        return DownType.DOWN_ERROR;
    }

    @Override
    public String getErrorContent() {
        if (!TextUtils.isEmpty(errorText)){
            return errorText+liveDownManger.getErrorCode();
        }else {
            return "下载失败，请检查网络后重试"+liveDownManger.getErrorCode();
        }
    }

    @Override
    public void retryLoad() {
        liveDownManger.showLoadingView(true);
    }

}
