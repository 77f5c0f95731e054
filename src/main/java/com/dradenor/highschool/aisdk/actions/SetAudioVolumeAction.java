/*
 * Sets the volume of one audio stream from a fraction in [0,1] sent by the page, and reports the
 * level it set back as a fraction. It reads the current and maximum levels through an
 * AudioManagerHelper that is created once per action, converts the fraction into integer steps
 * with NumberUtil, and has the helper apply the change.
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
 * 调整音量大小；
 * <pre>
 * 在输入的值和实际值之间进行一下归一化：
 * 1、只处理[0,1]之间的值，0为静音，1为最大；
 * 2、0代表静音（音量变化临界值），1为最大值
 * </pre>
 */
@FeAction(name = "AI_ChangeDeviceVolume")
public class SetAudioVolumeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first onAction call from that call's Activity and reused on later calls.
     */
    private AudioManagerHelper mAudioManagerHelper;

    @Override
    public void onAction(Activity activity, JSONObject webArgs, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, webArgs, callback}, this, changeQuickRedirect, false, 51354, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // AudioManager.STREAM_MUSIC：音乐回放、媒体
        int streamType = webArgs.optInt("streamType", AudioManager.STREAM_MUSIC);
        // Passed unchanged to AudioManager.setStreamVolume as its flags argument.
        int flags = webArgs.optInt("flag", 0);
        if (mAudioManagerHelper == null) {
            mAudioManagerHelper = new AudioManagerHelper(activity);
        }
        int currentVolume = mAudioManagerHelper.getCurrentVolume(streamType);
        int maxVolume = mAudioManagerHelper.getMaxVolume(streamType);

        float audioDef = NumberUtil.formatPercent(currentVolume, maxVolume);
        // When "value" is missing, the current level as a fraction is used, so the volume is set
        // to itself; for example 7 of 15 gives about 0.4667.
        float streamVolume = (float) webArgs.optDouble("value", audioDef);

        // parseData truncates, so 0.5 with a maximum of 15 gives 7.5, which becomes 7. The reply
        // converts that step back as 7/15 ≈ 0.467, not 0.5.
        int resVolume = mAudioManagerHelper.changeVolume(NumberUtil.parseData(streamVolume, maxVolume), streamType, flags);

        JSONObject returnObj = new JSONObject();
        returnObj.put("value", NumberUtil.formatPercent(resVolume, maxVolume));

        callback.call(returnObj);
    }
}
