/*
 * Records a red packet claimed during playback. The exerciseId is added to
 * PlaybackQuestionController's shared claimedRedPacketIds, and a non-zero score is pushed as a
 * PlaybackState to the PlaybackViewModel of a LivePlaybackActivity.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.PlaybackQuestionController;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "clickRedPacketCallBack")
public class PlayBackRedPacketAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18657, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getLong throws JSONException when exerciseId is absent or not a number, and then nothing
        // is recorded. The payload must not be null.
        long exerciseId = jsonObject.getLong("exerciseId");
        if (jsonObject.has("score")) {
            int score = jsonObject.getInt("score");
            // A score of 0, or any activity other than LivePlaybackActivity, skips the state
            // update but still records the id.
            if (score != 0 && (activity instanceof LivePlaybackActivity)) {
                PlaybackViewModel.getInstance((LivePlaybackActivity) activity).getStateLiveData().setValue(new PlaybackViewModel.PlaybackState(score));
            }
        }
        // The id is added after the score step, so a score value that makes getInt throw leaves
        // the id unrecorded.
        PlaybackQuestionController.claimedRedPacketIds.add(Long.valueOf(exerciseId));
    }
}
