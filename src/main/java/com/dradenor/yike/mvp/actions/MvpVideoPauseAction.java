/*
 * Handles the "mvpvideopause" request by pausing the shared FeVideoPlayer. When the parameters
 * carry a non-empty "pauseicon" URL, that URL is set as the pause image first. The host activity
 * must implement IActivity or IPlaybackActivity and a player instance must exist; otherwise the
 * callback gets retCode 404 with the action name.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/*
    暂停播放
 */
@FeAction(name = "mvpvideopause")
public class MvpVideoPauseAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject param, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 60485, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && (activity instanceof IActivity || activity instanceof IPlaybackActivity)) {
            // Stays null when param is null, and optString gives "" for a missing key, so in both
            // cases setPauseImg below is skipped.
            String url = null;
            if (param != null) {
                url = param.optString("pauseicon");
            }
            final FeVideoPlayer player = FeVideoPlayer.getInstance();
            if (player != null) {
                if (!TextUtils.isEmpty(url)) {
                    // Runs before pause(callback), so the player already holds the new image when
                    // it is told to pause.
                    player.setPauseImg(url);
                }
                player.pause(callback);
            } else {
                FeVideoPlayer.retCode(404, "mvpvideopause", "", null, callback);
            }
        } else {
            FeVideoPlayer.retCode(404, "mvpvideopause", "", null, callback);
        }
    }
}
