/*
 * Handles the "mvpvideoseek" request, which moves the shared FeVideoPlayer to the time given in
 * "seektime". Two optional flags pick the seekTo overload: "notExactSeek" selects the boolean
 * form, and otherwise "isMillisecond" is passed through to the int form along with the time. A
 * non-matching activity, a missing "seektime" or no player instance answers with retCode 404 and
 * the action name.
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
    跳转到指定播放时间
 */
@FeAction(name = "mvpvideoseek")
public class MvpVideoSeekAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject param, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 60488, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && (activity instanceof IActivity || activity instanceof IPlaybackActivity)) {
            if (param != null && param.has("seektime")) {
                // optInt returns 0 for a missing or non-numeric value, so "isMillisecond" defaults
                // to 0, and "notExactSeek" defaults to false. Example: {"seektime": 90} gives
                // seekTo(0, 90, callback).
                int seekTime = param.optInt("seektime");
                int isMillisecond = param.optInt("isMillisecond");//是否为毫秒
                boolean notExactSeek = param.optBoolean("notExactSeek", false);//是否是非精准seek
                FeVideoPlayer player = FeVideoPlayer.getInstance();
                if (player != null) {
                    if (notExactSeek) {
                        // Inside this branch notExactSeek is true, so the boolean passed is always
                        // false.
                        player.seekTo(!notExactSeek, seekTime, callback);//调用非精准seek
                    }else if(isMillisecond == 1){
                        player.seekTo(isMillisecond, seekTime, callback);//调用精准的seek, 精准seek需要业务方提供精确到ms的时间
                    }else{
                        player.seekTo(isMillisecond, seekTime, callback);//调用精准的seek, 精准seek需要业务方提供精确到s的时间
                    }

                } else {
                    FeVideoPlayer.retCode(404, "mvpvideoseek", "", null, callback);
                }
            } else {
                FeVideoPlayer.retCode(404, "mvpvideoseek", "", null, callback);
            }
        } else {
            FeVideoPlayer.retCode(404, "mvpvideoseek", "", null, callback);
        }

    }
}
