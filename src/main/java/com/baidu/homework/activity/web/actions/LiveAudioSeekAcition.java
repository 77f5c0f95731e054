/*
 * Handles "seekAudio": normalises the source name the same way as start and resume, reads a target
 * position, and asks the shared AudioPlayer to seek that source.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "seekAudio")
public class LiveAudioSeekAcition extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4660, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        if (params == null) {
            return;
        }
        String src = params.optString("srcName");
        if (src != null && src.startsWith("zybliveprotocol://")) {
            src = src.replace("zybliveprotocol://", "file://");
        }
        int position = params.optInt("position");
        // An empty name skips the seek, even when a position was given.
        if (!TextUtils.isEmpty(src))
            AudioPlayer.getInstance().seek(src, position, callback);
    }
}
