/*
 * Plays the video at the input "playUrl" in VideoPlayActivity in landscape. When the device is
 * connected over Wi-Fi, playback starts at once. Otherwise a dialog asks first, and only its left
 * button starts playback. playType, tid and from are passed through unchanged, and the callback is
 * never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.VideoPlayActivity;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

@Deprecated
public class PlayVideoHintWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String ACTION_VIDEO_PARAM_URL = "playUrl";

    private static final String ACTION_SHARE_PARAM_KEY = "playType";

    private static final String ACTION_VIDEO_PARAM_TID = "tid";

    private static final String ACTION_VIDEO_PARAM_FROM = "from";

    @Override
    public void onAction(final Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) {

        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4734, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no "playUrl" key nothing happens; a key holding an empty string is also ignored by
        // the isEmpty check below.
        if (!input.has(ACTION_VIDEO_PARAM_URL)) {
            return;
        }

        final String playUrl = input.optString(ACTION_VIDEO_PARAM_URL);
        final String playType = input.optString(ACTION_SHARE_PARAM_KEY);

        final String tid = input.optString(ACTION_VIDEO_PARAM_TID);
        final String from = input.optString(ACTION_VIDEO_PARAM_FROM);

        if (!TextUtils.isEmpty(playUrl)) {
            // Both checks must hold; a mobile-only connection or no connection at all leads to the
            // confirmation dialog.
            if (NetUtils.isNetworkConnected() && NetUtils.isWifiConnected()) {
                activity.startActivity(VideoPlayActivity.createIntentLandCustomStatKey(activity, playUrl, playType, tid, from, false));
            } else {
                // The dialog gets the two button texts, the click listener and the message about
                // mobile data use.
                new DialogUtil().showDialog(activity, "播放", "取消", new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4735, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Starts the same intent as the Wi-Fi branch, so confirming gives the same
                        // playback.
                        activity.startActivity(VideoPlayActivity.createIntentLandCustomStatKey(activity, playUrl, playType, tid, from, false));
                    }

                    // The right button has an empty handler, so choosing it starts nothing.
                    @Override
                    public void OnRightButtonClick() {

                    }
                }, "使用非Wifi网络观看演示会消耗手机流量，确认打开？");
            }
        }
    }
}
