/*
 * Handles "startAudio". It ignores requests while the hosting live activity is stopped, normalises
 * the source name, and optionally closes all playing audio first. It then lets AudioCompatibleUtil
 * take the request, or else starts playback through the shared AudioPlayer.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.audio.AudioCompatibleUtil;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.activity.web.actions.audio.NoResumeHandle;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startAudio")
public class LiveAudioStartAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tagged logger used only to record that a start request arrived.
     */
    TaggedLogger log = new TaggedLogger("LiveAudioStartAction", true);
    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 4662, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        log.e("FeAction", "receive startAudio ");
        // Both the activity and the params are needed, since the activity is checked for its
        // stopped state and is passed to the players.
        if (params == null || context == null) {
            return;
        }
        try {
            // Requests arriving while a LiveBaseActivity has isStop set are dropped; other
            // activity types are never checked.
            if (context instanceof LiveBaseActivity) {
                if (((LiveBaseActivity) context).isStop) {
                    return;
                }
            }
            String src = params.optString("srcName");
            if (src != null && src.startsWith("zybliveprotocol://")) {
                src = src.replace("zybliveprotocol://", "file://");
            }
            // loop, interrupt and position default to 0 when absent, and only the value 1 switches
            // looping or interruption on.
            int loop = params.optInt("loop");
            int interrupt = params.optInt("interrupt");
            int position = params.optInt("position");
            String audioId = params.optString("audioId");
            //resumeAudio != 1: the audio is registered as not to be resumed
            int resumeAudio = params.optInt("resumeAudio", 1);

            // closeAll runs before the compatibility check, so with interrupt 1 other audio stops
            // even when the compatibility path then handles the new source.
            if (interrupt == 1) {
                AudioPlayer.getInstance().closeAll(callback);
            }
            boolean is_compatible = AudioCompatibleUtil.handleAudioCompatible(src, context, loop == 1, position, "", callback);
            // When handleAudioCompatible returns true it has taken over the request, so both the
            // NoResumeHandle registration and AudioPlayer.startPlay are skipped.
            if (is_compatible) {
                return;
            } else if (resumeAudio != 1) {
                NoResumeHandle.INSTANCE.add(src);
            }
            AudioPlayer.getInstance().startPlay(context, src, loop == 1, position, audioId, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
