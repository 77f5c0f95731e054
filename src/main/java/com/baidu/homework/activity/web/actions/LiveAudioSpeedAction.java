/*
 * Handles "speedAudio" by forwarding the source name and a playback speed to the shared
 * AudioPlayer.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "speedAudio")
public class LiveAudioSpeedAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4661, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        if (params == null) {
            return;
        }
        // Unlike the other audio actions, the name is passed on as given, with no scheme rewrite
        // and no empty check.
        String src = params.optString("srcName");
        // optDouble yields NaN when "speed" is missing or not numeric, and that value is forwarded
        // unchanged.
        double speed = params.optDouble("speed");
        AudioPlayer.getInstance().speed(src, speed, callback);
    }
}
