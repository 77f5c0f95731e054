/*
 * Plays an audio clip requested by the web page, trying three paths in order. The H5-compatible
 * handler gets the first chance. If it declines, the clip is played from a downloaded local copy
 * when the device-model switch or the player config calls for it. Otherwise the shared AudioPlayer
 * plays it directly. When interrupt is 1, all playing audio is closed first.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.media.TaggedLogger;
import com.baidu.media.SwitchKey;
import com.baidu.media.SwitchConfig2;
import com.baidu.homework.activity.web.actions.audio.AudioCompatibleUtil;
import com.baidu.homework.activity.web.actions.audio.AudioLocalPlayUtil;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播播放音频
 */
public class LivePlayAudioAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    TaggedLogger log = new TaggedLogger("LivePlayAudioAction", true);

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4691, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("FeAction", "receive Play Audio ");

        if (params == null || activity == null) {
            return;
        }

        try{
            String srcName = params.optString("srcName");
            // loop, interrupt and position default to 0 when absent. Only the value 1 turns
            // looping or interruption on.
            int isLoop = params.optInt("loop");
            int needInterrupt = params.optInt("interrupt");
            int position = params.optInt("position");

            if (needInterrupt == 1) {
                // This runs before any playback path, so the new clip does not overlap clips that
                // are already playing.
                AudioPlayer.getInstance().closeAll(callback);
            }
        /*
        H5播放音频走这个逻辑
         */
            if (AudioCompatibleUtil.handleAudioCompatible(srcName,activity, isLoop == 1, position,"",callback)){
                // A true result means the compatible handler took the clip, so neither native path
                // runs.
                return;
            }

        /*
        否则走原生播放逻辑
         */
            String model = Build.MODEL;
            log.e("FeAction","model  "+ model);
            boolean oppoModelSwitch = false;
            // When the isHookToast switch has match 1 and the device model is exactly "S5" or "S5
            // Pro", the download-then-play path is forced regardless of the player config.
            AppSwitchItem mSwitch = SwitchConfig2.getSwitch(SwitchKey.isHookToast);
            if (mSwitch.match == 1L && !TextUtils.isEmpty(model)){
                //判断是否是对应的机型
                if ("S5".equals(model) || "S5 Pro".equals(model)){
                    oppoModelSwitch = true;
                }
            }

            boolean downloadAudio;
            if (oppoModelSwitch) {
                downloadAudio = true;
            } else {
                // The player config is loaded lazily on first use, while its update flag is still
                // null.
                if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                    PlayerConfigUtil.setValue();
                }
                downloadAudio = PlayerConfigUtil.getIsUseLocalAudio(BaseAppManager.getAppId());
            }

            // If the local-play handler returns false, control falls through to direct playback by
            // AudioPlayer.
            if (downloadAudio && AudioLocalPlayUtil.handleAudioCompatible(srcName,activity, isLoop == 1, position,callback)){
                log.e("FeAction", "音频播放走下载后播放逻辑");
                return;
            }

            AudioPlayer.getInstance().startPlay(activity, srcName, isLoop == 1, position,callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
