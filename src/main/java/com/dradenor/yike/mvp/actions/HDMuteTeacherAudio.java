/*
 * Handles the "HDControlMike" action by muting or unmuting the teacher's audio in the playback
 * video, based on the "mike" value.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName HDMuteTeacherAudio
 * @Description 控制老师声音
 */
@FeAction(name = "HDControlMike")
public class HDMuteTeacherAudio extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60329, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDControlMike", "控制老师声音 jsonObject [ " + jsonObject + " ] ");
        // The -1 default keeps a missing key apart from 0: 0 unmutes, 1 mutes, and -1 or any other
        // value changes nothing; no reply is sent either way.
        int isMute = jsonObject.optInt("mike", -1);
        if (isMute == 0) {
            // Acts on the MvpPlayBackVideo singleton directly, so the activity passed in is not
            // consulted.
            MvpPlayBackVideo.getInstance().muteAudio(false);
        } else if (isMute == 1) {
            MvpPlayBackVideo.getInstance().muteAudio(true);
        }
    }
}
