/*
 * Handles the page's "preloadAudio" call by passing a named audio source, together with the page's
 * callback, to the shared AudioPlayer so that it can prepare the audio before playback starts.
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

@FeAction(name = "preloadAudio")
public class LiveAudioPreLoadAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // The body runs only when PatchProxy.proxy does not report the call as supported; 4658 is
        // the identifier passed in for this method.
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4658, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        if (params == null) {
            return;
        }
        String src = params.optString("srcName");
        // optString gives an empty string for a missing "srcName", so an absent or empty name
        // skips prepare and the callback is not handed on.
        if (!TextUtils.isEmpty(src))
            AudioPlayer.getInstance().prepare(src, callback);
    }
}
