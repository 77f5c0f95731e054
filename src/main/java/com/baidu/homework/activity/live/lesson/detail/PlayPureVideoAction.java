/*
 * Opens a pure video player from a hybrid web page and reports the player's final state back to
 * that page. onAction reads the source URL and playback fields from the page's JSON and stores the
 * page's callback in a field. On Wi-Fi it starts playback at once; otherwise it first shows a
 * mobile-network confirmation dialog. Playback goes through IPurePlaybackService with a fixed
 * request code. When onActivityResult sees that code, it sends playStatus and currentTime from the
 * result intent to the stored callback.
 */
package com.baidu.homework.activity.live.lesson.detail;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.baidu.media.DialogButtonType;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;
import com.syronix.dialogs.MDialog;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid action 跳转到纯视频播放器
 *
 */
@Deprecated
@FeAction(name = "playPureVideo")
public class PlayPureVideoAction extends WebAction{
    /**
     * These are the JSON keys read from the page's request. Only sourceUrl is required; the others
     * fall back to empty strings or 0 when absent.
     */
    private final static String ACTION_PLAY_PURE_VIDEO_SOURCEURL = "sourceUrl";
    private final static String ACTION_PLAY_PURE_VIDEO_VIDEONAME = "videoName";
    private final static String ACTION_PLAY_PURE_VIDEO_ISENCRYPTION = "isEncryption";
    private final static String ACTION_PLAY_PURE_VIDEO_VIDEOPLAYKEY = "videoPlayKey";
    private final static String ACTION_PLAY_PURE_PLAY_STATUS = "playStatus";
    private final static String ACTION_PLAY_PURE_CURRENT_TIME = "currentTime";
    private final static String ACTION_PLAY_PURE_VIDEO_FROM = "from";

    /**
     * Request code handed to the player; onActivityResult handles only results carrying this
     * value.
     */
    private final static int ACTION_PLAY_PURE_CURRENT_REQUEST_CODE = 110;

    /**
     * Callback from the latest onAction call, replaced on each call. It is kept so
     * onActivityResult can answer the page after the player closes.
     */
    private HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Without an activity, a payload or a sourceUrl key, nothing opens and the callback is
        // neither stored nor called.
        if(activity == null || jsonObject == null || !jsonObject.has(ACTION_PLAY_PURE_VIDEO_SOURCEURL))return;
        String videoPath = jsonObject.optString(ACTION_PLAY_PURE_VIDEO_SOURCEURL);
        String videoName = jsonObject.optString(ACTION_PLAY_PURE_VIDEO_VIDEONAME, "");
        String videoPlayKey = jsonObject.optString(ACTION_PLAY_PURE_VIDEO_VIDEOPLAYKEY);
        String isEncryption = jsonObject.optString(ACTION_PLAY_PURE_VIDEO_ISENCRYPTION);
        // The page's status is shifted down by one, so 2 becomes 1, while 1 and a missing or 0
        // value both end up as 0.
        int playStatus = jsonObject.optInt(ACTION_PLAY_PURE_PLAY_STATUS, 0) - 1;
        if(playStatus == -1)playStatus = 0;//状态值减一，结果为 -1 时按 0 处理
        int currentTime = jsonObject.optInt(ACTION_PLAY_PURE_CURRENT_TIME,0);
        String from = jsonObject.optString(ACTION_PLAY_PURE_VIDEO_FROM);
        this.returnCallback = returnCallback;
        // Only a Wi-Fi connection skips the prompt; every other state goes through the
        // confirmation dialog.
        if(NetUtils.isWifiConnected()){
            jumpToPlayer(activity, videoName, videoPath, videoPlayKey, isEncryption, from, playStatus, currentTime, returnCallback);
        }else{
            handle4GDialog(activity, videoName, videoPath, videoPlayKey, isEncryption, from, playStatus, currentTime, returnCallback);
        }
    }

    //4g情况下的dialog提示
    private void handle4GDialog(final Activity activity, final String videoName, final String videoPath, final String videoPlayKey, final String isEncryption, final String from, final int playStatus, final int currentTime, final HybridWebView.ReturnCallback returnCallback) {
        // Only the positive button starts playback. The negative button has no handler, so
        // cancelling opens no player and the page gets no reply.
        new MDialog.Builder(activity)
                .title("移动付费网络使用提示")
                .content("你正在使用移动网络播放，是否继续播放？")
                .positiveText("继续播放")
                .negativeText("取消播放")
                .onPositive(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                        jumpToPlayer(activity, videoName, videoPath, videoPlayKey, isEncryption, from, playStatus, currentTime, returnCallback);
                    }
                }).show();
    }

    //跳转到播放器
    private void jumpToPlayer(Activity activity, String videoName, String videoPath, String videoPlayKey, String isEncryption, String from, int playStatus, int currentTime, HybridWebView.ReturnCallback returnCallback) {
        // The service is looked up on each call. The request code passed here is what
        // onActivityResult matches to route the player's result back.
        IPurePlaybackService service = ServiceLocator2.getInstance().getService(IPurePlaybackService.class);
        service.startPurePlayback(activity, videoPath, videoName, videoPlayKey, isEncryption, playStatus, currentTime, from, ACTION_PLAY_PURE_CURRENT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if(requestCode == ACTION_PLAY_PURE_CURRENT_REQUEST_CODE && returnCallback != null){
            // Missing extras default to 0. The status is sent back as the player returns it,
            // without the minus-one shift applied on the way in.
            int playStatus = data.getIntExtra("playStatus", 0);
            int currentTime = data.getIntExtra("currentTime", 0);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playStatus", playStatus);
                jsonObject.put("currentTime", currentTime);//当前播放的位置
                returnCallback.call(jsonObject);
            } catch (JSONException e) {
                // If building the reply fails, the page still gets a call, with an empty object.
                returnCallback.call(new JSONObject());
            }
        }

    }
}
