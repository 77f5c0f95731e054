package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂停播放音频
 */
@FeAction(name = "pauseAudio")
public class LiveAudioPauseAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tagged logger used only for the call trace in onAction.
     */
    TaggedLogger log = new TaggedLogger("LiveAudioPauseAction",true);

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ReturnCallback callBack) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramObject, callBack}, this, changeQuickRedirect, false, 4657, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged at error level on every call, even when the request is later ignored.
        log.e("FeAction","pauseAudio action call ");
        if (paramObject == null) {
            return;
        }
        String srcName = paramObject.optString("srcName");
        if (!TextUtils.isEmpty(srcName) && srcName.startsWith("zybliveprotocol://")) {
            srcName = srcName.replace("zybliveprotocol://", "file://");
        }
        // Unlike closeAudio, an empty srcName does not act on all sources. The call is simply
        // dropped, and the callback is never used.
        if (!TextUtils.isEmpty(srcName)) {
                AudioPlayer.getInstance().pause(srcName, callBack);
        }
    }

}
