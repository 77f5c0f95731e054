/*
 * Error page for a failed room entry, built on BasePlaybackPage. Its retry action closes the page
 * instead of trying again, its message depends on whether the entry was a playback, and it reports
 * the REQUEST_ERROR touch type.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 请求失败页面 - 进入直播间/回放失败
 */
public class RoomEnterErrorPage extends BasePlaybackPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomEnterErrorPage(Activity activity, CleanupView cleanupView) {
        super(activity, cleanupView);
    }

    @Override
    public void onRetry() {
        // Retry makes no new entry attempt; it only closes the page through cleanupView.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21948, new Class[0], Void.TYPE).isSupported) {
            cleanupView.closePage();
        }
    }

    @Override
    public String getErrorMessage() {
        // Chooses between two fixed messages using the inherited isPlayback flag.
        return isPlayback ? "\u8fdb\u5165\u56de\u653e\u5931\u8d25\uff0c\u8bf7\u5173\u95ed\u9875\u9762\u540e\u91cd\u8bd5" : "\u8fdb\u5165\u76f4\u64ad\u95f4\u5931\u8d25\uff0c\u8bf7\u5173\u95ed\u9875\u9762\u540e\u91cd\u8bd5";
    }

    @Override
    public DownTouchType getDownType() {
        return DownTouchType.REQUEST_ERROR;
    }
}
