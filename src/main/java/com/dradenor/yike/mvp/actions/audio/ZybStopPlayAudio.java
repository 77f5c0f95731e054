/*
 * Stops audio for a ZybStopPlayAudio request by releasing the shared FEMediaPlayer, the same
 * release ZybPlayAudio's completion callback performs. The payload is ignored and no reply is
 * sent.
 */
package com.dradenor.yike.mvp.actions.audio;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.actions.feActionUtils.FEMediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ZybStopPlayAudio")
public class ZybStopPlayAudio  extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60542, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from releasePlayer is logged through LogUtil and swallowed, so onAction
        // never propagates it to the caller.
        try {
            FEMediaPlayer.getInstance().releasePlayer();
        }catch (Exception e){
            LogUtil.log("stop play error :" + e.toString());
        }
    }
}
