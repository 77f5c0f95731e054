/*
 * Reports the volume of one audio stream as a value that NumberUtil.formatPercent derives from the
 * stream's current and maximum volume. The stream is read from streamType and defaults to the
 * music stream. An AudioManagerHelper is kept across calls.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.media.AudioManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.AudioManagerHelper;
import com.dradenor.highschool.aisdk.util.NumberUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取音量
 */
@FeAction(name = "AI_GetDeviceVolume")
public class GetAudioVolumeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily from the first activity given to onAction, then reused for every later call,
     * even when a later call passes a different activity.
     */
    private AudioManagerHelper mAudioManagerHelper;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51334, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page sends an AudioManager stream constant as an integer. Without it,
        // AudioManager.STREAM_MUSIC is used.
        int streamType = action.optInt("streamType", AudioManager.STREAM_MUSIC);


        if (mAudioManagerHelper == null) {
            mAudioManagerHelper = new AudioManagerHelper(activity);
        }

        // Current and maximum volume come from the same stream, so they form one fraction. What
        // happens when the maximum is zero is decided inside formatPercent.
        float result = NumberUtil.formatPercent(mAudioManagerHelper.getCurrentVolume(streamType), mAudioManagerHelper.getMaxVolume(streamType));
        JSONObject resultObject = new JSONObject();
        resultObject.put("value", result);
        returnCallback.call(resultObject);
    }
}
