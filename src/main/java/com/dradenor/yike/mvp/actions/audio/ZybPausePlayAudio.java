/*
 * Pauses the shared FEMediaPlayer singleton when the page sends ZybPausePlayAudio. It ignores the
 * payload and sends no reply. ZybPlayAudio starts playback on this same player and
 * ZybStopPlayAudio releases it.
 */
package com.dradenor.yike.mvp.actions.audio;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.actions.feActionUtils.FEMediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ZybPausePlayAudio")
public class ZybPausePlayAudio extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60536, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // No playing-state check is done here; whatever pausePlay does with an idle player is left
        // to FEMediaPlayer.
        FEMediaPlayer.getInstance().pausePlay();

    }

}
