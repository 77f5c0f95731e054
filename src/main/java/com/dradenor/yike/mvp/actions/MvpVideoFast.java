/*
 * Handles the "mvpvideofast" request by reading a "speed" number from the parameters and passing
 * it, as a float, with the callback to the shared FeVideoPlayer's setPlaySpeed. An activity
 * implementing neither IActivity nor IPlaybackActivity, a null or speed-less parameter object, or
 * no player instance each answer with retCode 404 and the action name.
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
    设置播放速度
 */
@FeAction(name = "mvpvideofast")
public class MvpVideoFast extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject param, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 60484, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && (activity instanceof IActivity || activity instanceof IPlaybackActivity)) {
            if (param != null && param.has("speed")) {
                // optDouble narrows to float: {"speed": 1.5} gives 1.5f, while a value that is not
                // a number, such as "fast", yields NaN, which is passed on as is.
                float fastSpeed = (float) param.optDouble("speed");
                FeVideoPlayer player = FeVideoPlayer.getInstance();
                if (player != null) {
                    player.setPlaySpeed(fastSpeed, callback);
                } else {
                    FeVideoPlayer.retCode(404, "mvpvideofast", "", null, callback);
                }
            } else {
                FeVideoPlayer.retCode(404, "mvpvideofast", "", null, callback);
            }
        } else {
            FeVideoPlayer.retCode(404, "mvpvideofast", "", null, callback);
        }

    }
}
