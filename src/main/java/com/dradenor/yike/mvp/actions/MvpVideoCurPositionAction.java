/*
 * Answers the web page's "mvpcurposition" request with the current playback position from the
 * shared FeVideoPlayer, which is handed the callback. The request is served only when the host
 * activity implements IActivity or IPlaybackActivity and a player instance exists; any other case
 * answers the callback through retCode with code 404 and the action name.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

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
    当前视频播放时间
 */
@FeAction(name = "mvpcurposition")
public class MvpVideoCurPositionAction extends WebAction {
    /**
     * Static hook read by PatchProxy.proxy at the top of onAction; when the proxy reports the call
     * as supported, the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject param, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 60483, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && (activity instanceof IActivity || activity instanceof IPlaybackActivity)) {
            FeVideoPlayer player = FeVideoPlayer.getInstance();
            if (player != null) {
                player.getCurrentPosition(callback);
            } else {
                FeVideoPlayer.retCode(404, "mvpcurposition", "", null, callback);
            }
        } else {
            FeVideoPlayer.retCode(404, "mvpcurposition", "", null, callback);
        }
    }
}
