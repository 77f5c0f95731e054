/*
 * Stops audio that a web page started through AudioPlayer. A "srcName" that names one source
 * closes that source together with its audioId. A missing or empty srcName closes all audio, and
 * no reply is sent to the page.
 */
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
 * 关闭播放音频
 */
@FeAction(name = "closeAudio")
public class LiveAudioCloseAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    TaggedLogger log = new TaggedLogger("LiveAudioCloseAction",true);

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ReturnCallback callBack) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramObject, callBack}, this, changeQuickRedirect, false, 4654, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged at error level on every call, before the parameters are checked.
        log.e("FeAction","closeAudio action call ");
        if (paramObject == null){
            return;
        }
        String srcName = paramObject.optString("srcName");
        if (!TextUtils.isEmpty(srcName) && srcName.startsWith("zybliveprotocol://")) {
            srcName = srcName.replace("zybliveprotocol://", "file://");
        }
        // audioId is "" when absent, and it is used only when a single source is closed.
        String audioId = paramObject.optString("audioId");
        if (TextUtils.isEmpty(srcName)) {
            AudioPlayer.getInstance().closeAll(null);
        } else {
            AudioPlayer.getInstance().closeAudio(srcName, audioId, null);
        }
    }
}
