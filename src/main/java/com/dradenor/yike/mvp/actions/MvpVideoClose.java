/*
 * Closes the shared FeVideoPlayer for the page's mvpvideoclose call. Only an IActivity or
 * IPlaybackActivity may close it. If the activity is any other type, or getInstance returns null,
 * the page gets a 404 through FeVideoPlayer.retCode. Otherwise release is handed the
 * ReturnCallback.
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

/**
 * 视频关闭等
 */
@FeAction(name = "mvpvideoclose")
public class MvpVideoClose extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 60482, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same host check as mvpplayvideo: a close request from any other activity is answered
        // with 404, and the player is not touched.
        if (activity == null || !(activity instanceof IActivity || activity instanceof IPlaybackActivity)) {
            FeVideoPlayer.retCode(404, "mvpvideoclose", "", null, returnCallback);
            return;
        }
        FeVideoPlayer instance = FeVideoPlayer.getInstance();
        // The null check covers getInstance returning no player, which is also answered with 404.
        if(instance != null) {
            instance.release(returnCallback);
        } else {
            FeVideoPlayer.retCode(404, "mvpvideoclose", "", null, returnCallback);
        }
    }
}
