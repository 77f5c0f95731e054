/*
 * Answers the page's zybGetSYSVolume call with the music stream's current volume as a fraction of
 * its maximum. The values come from the application's AudioManager, and the reply is sent through
 * the return callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.media.AudioManager;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(
        name = "zybGetSYSVolume"
)
public class ZybGetSYSVolumeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZybGetSYSVolumeAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, input, returnCallback}, this, changeQuickRedirect, false, 4781, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // With no callback there is nowhere to reply, so the volume is not read.
            if (returnCallback != null) {
                JSONObject output = new JSONObject();
                AudioManager audioManager = (AudioManager) LiveCommonHelper.getApplication().getSystemService("audio");
                if (audioManager != null) {
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // This guards the division. For example, current 6 of max 15 gives volume 0.4
                    // with erroNo 0, sent as a JSON string.
                    if (maxVolume > 0) {
                        output.put("erroNo", 0);
                        output.put("volume", (double) currentVolume / maxVolume);
                        returnCallback.call(output.toString());
                        return;
                    }
                }

                // Reached when the audio service is missing or the maximum is not positive. The
                // reply carries only erroNo -1, and put returns the same object, so it is passed
                // straight to call.
                returnCallback.call(output.put("erroNo", -1));
            }

        }
    }
}
