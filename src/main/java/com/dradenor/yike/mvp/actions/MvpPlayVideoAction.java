/*
 * Starts the shared FeVideoPlayer for the page's mvpplayvideo call inside an IActivity or an
 * IPlaybackActivity. onAction checks the activity and the JSON, rewrites the url scheme, and sets
 * up the player with the useHardware flag, url, finish time and ReturnCallback. It then adds the
 * player's view to a container chosen by zIndex and plays from 0. Every failure answers the page
 * through FeVideoPlayer.retCode: 404 when the activity type, the JSON or the container is missing,
 * and 403 when the playback activity is paused.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpplayvideo")
public class MvpPlayVideoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps zIndex to a lecture view layer: 1 and 2 pass through, and any other value, including 0
     * from a missing key, uses layer 3; for example zIndex 5 returns getLectureView(3).
     */
    private ViewGroup getParent(IActivity activity, int zIndex) {
        ViewGroup parent = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(zIndex)}, this, changeQuickRedirect, false, 60477, new Class[]{IActivity.class, Integer.TYPE}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        if (zIndex == 1) {
            parent = activity.getLectureView(1);
        } else if (zIndex == 2) {
            parent = activity.getLectureView(2);
        } else {
            parent = activity.getLectureView(3);
        }
        return parent;
    }


    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        String videoUrl;
        if(PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 60476, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported){
            return;
        }
        // An activity that is neither IActivity nor IPlaybackActivity is rejected with 404 before
        // the JSON is read.
        if (activity == null || !(activity instanceof IActivity || activity instanceof IPlaybackActivity)) {
            FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
            return;
        }
        if (json == null) {
            FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
            return;
        }

        videoUrl = json.optString("url");
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("zybliveprotocol://")) {
            videoUrl = videoUrl.replace("zybliveprotocol://", "file://");
        }
        String placeholder = json.optString("placeholder");
        // A missing playtime or zIndex reads as 0, which selects layer 3 in getParent.
        int stopTime = json.optInt("playtime");
        int zIndex = json.optInt("zIndex");
        int position = json.optInt("position");
        
         // PlayerType stays 0 for a playback activity or when MvpData is null; only an IActivity
         // with data supplies useHardware.
         long PlayerType = 0;
        if (activity instanceof IActivity) {
            IActivity actData = (IActivity) activity;
            MvpData mvpData = actData.getData();
            if (mvpData != null) {
                PlayerType = mvpData.useHardware;
            }
        }
        FeVideoPlayer instance = FeVideoPlayer.getInstance();
        String params = "";
        // If building the JSON fails, init receives an empty string.
        try {
            params = new JSONObject().put("useHardware", PlayerType).toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The player is set up before any container check, so it already holds this call's url and
        // callback when a 404 is sent below.
        instance.init(params);
        instance.setUrl(videoUrl);
        instance.setFinishedTime(stopTime);
        instance.setFinishedCallBack(returnCallback);

        if (activity instanceof IActivity) {
            IActivity mvpActivity = (IActivity) activity;
            ViewGroup parent = null;
            // Without a current fragment no container is looked up, so parent stays null and the
            // call ends with 404.
            if (mvpActivity.getCurrentFragment() != null) {
                parent = getParent(mvpActivity, zIndex);
            }

            if (parent != null) {
                instance.addVideoView(parent);
                instance.setDefaultCover(placeholder);
                instance.play(0);
            } else {
                FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
                L.e("mvpplayvideo", "添加视频播放器时找不到容器");
            }
            return;
        }

        if (activity instanceof IPlaybackActivity) {
            IPlaybackActivity playActivity = (IPlaybackActivity) activity;
            ViewGroup playParent = playActivity.getVideoArea(zIndex);
            // A paused playback activity is refused with 403 before its container is used, so no
            // player view is added.
            boolean isPause = playActivity.isPause();
            if (isPause) {
                FeVideoPlayer.retCode(403, "mvpplayvideo", "", null, returnCallback);
                L.e("mvpplayvideo", "添加视频播放器时在后台");
                return;
            }
            if (playParent != null) {
                instance.addVideoView(playParent);
                instance.setDefaultCover(placeholder);
                instance.play(0);
            } else {
                FeVideoPlayer.retCode(404, "mvpplayvideo", "", null, returnCallback);
                L.e("mvpplayvideo", "添加视频播放器时找不到容器");
            }
            return;
        }
    }
}
