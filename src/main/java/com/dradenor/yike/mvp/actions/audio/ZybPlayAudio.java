/*
 * Starts audio playback for the page and streams player events back as JSON over one
 * ReturnCallback, keyed by a numeric code. Code 1 is prepared with duration, 2 is buffering
 * progress, 3 is completion, and 4 is any failure. onAction validates remote and audio, then
 * passes FEMediaPlayer.startPlay a MediaPlayerFECallBack wrapping the ReturnCallback, and that
 * object's methods turn player events into replies. Completion also releases the shared player,
 * the same release ZybStopPlayAudio performs.
 */
package com.dradenor.yike.mvp.actions.audio;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.actions.feActionUtils.FEMediaPlayer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ZybPlayAudio")
public class ZybPlayAudio extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60537, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or non-numeric remote reads as 0, which the startPlay call below passes as
        // true; only -1 is rejected outright.
        int remote = jsonObject.optInt("remote");
        String audio = jsonObject.optString("audio");
        // Here code is put as the string "4", while the player callbacks put int 4, so the page
        // can receive either "4" or 4 for failures.
        if (remote == -1 || TextUtils.isEmpty(audio)) {
            JSONObject callBackJson = new JSONObject();
            callBackJson.put("code", "4");
            callBackJson.put("errMsg", "找不到文件");
            returnCallback.call(callBackJson.toString());
            return;
        }
        try {
            // An IOException from opening the player is reported with the same code but a
            // different fixed message from the missing-file case.
            FEMediaPlayer.getInstance().startPlay(remote == 0, audio, new MediaPlayerFECallBack(returnCallback));
        } catch (IOException e) {
            e.printStackTrace();
            JSONObject callBackJson = new JSONObject();
            callBackJson.put("code", "4");
            callBackJson.put("errMsg", "打开播放器失败");
            returnCallback.call(callBackJson.toString());
        }
    }

    /**
     * Plain holder of the page's ReturnCallback; each method builds one JSON reply for a player
     * event and sends it.
     */
    public static class MediaPlayerFECallBack {
        private HybridWebView.ReturnCallback callbackWeakReference;

        public static ChangeQuickRedirect changeQuickRedirect;

        MediaPlayerFECallBack(HybridWebView.ReturnCallback callbackWeakReference) {
            this.callbackWeakReference = callbackWeakReference;
        }

        public void onBufferingUpdate(int progress) {
            if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 60538, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null callback makes every event method a no-op.
            if (callbackWeakReference == null) {
                return;
            }
            JSONObject callBackJson = new JSONObject();
            try {
                callBackJson.put("code", 2);
                // Progress is sent as a string: 45 becomes "45".
                callBackJson.put("progress", progress + "");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.log("ZybPlayAudio action start error :" + e.toString());
            }
            // This call sits outside the try, so a reply is still sent even if a put threw,
            // carrying whatever keys were added.
            callbackWeakReference.call(callBackJson.toString());
        }

        public void onCompletion() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60539, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (callbackWeakReference == null) {
                return;
            }
            JSONObject callBackJson = new JSONObject();
            try {
                callBackJson.put("code", 3);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.log("ZybPlayAudio action complete error :" + e.toString());
            }
            callbackWeakReference.call(callBackJson.toString());
            // The player is released only after the page is told playback finished.
            FEMediaPlayer.getInstance().releasePlayer();
        }

        /**
         * Unlike onCompletion, an error does not release the player; the what and extra values are
         * not included in the reply.
         */
        public void onError(int what, int extra) {
            if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 60540, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (callbackWeakReference == null) {
                return;
            }
            JSONObject callBackJson = new JSONObject();
            try {
                callBackJson.put("code", 4);
                callBackJson.put("errMsg", "播放失败");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.log("ZybPlayAudio action complete error :" + e.toString());
            }
            callbackWeakReference.call(callBackJson.toString());
        }

        public void onPrepared(int duration) {
            if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 60541, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (callbackWeakReference == null) {
                return;
            }
            JSONObject callBackJson = new JSONObject();
            try {
                callBackJson.put("code", 1);
                // Duration is sent as a string, e.g. 180000 becomes "180000".
                callBackJson.put("duration", duration + "");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.log("ZybPlayAudio action prepare error :" + e.toString());
            }
            callbackWeakReference.call(callBackJson.toString());
        }
    }


}
