/*
 * Handles the studyTaskReceiveReward web call. It reads task_id from the parameters, asks the
 * reward manager to claim it, and returns the success flag and reward content to the page through
 * the callback. A failure while starting the claim answers with success 0 instead.
 */
package com.syronix.airclass.action;

import android.app.Activity;

import com.baidu.media.StudyEvent;
import com.baidu.media.StudyTaskRewardManager;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习任务发放奖励
 */
@FeAction(name = "studyTaskReceiveReward")
public class StudyTaskRewardAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        try {
            // A finishing activity or absent params ends the call after logging, and the callback
            // gets no answer.
            if (activity.isFinishing() || params == null) {
                StudyEvent.INSTANCE.getLogger().e("studyTaskRewardAction", "activity.isFinishing() || params == null");
                return;
            }
            // getLong throws if task_id is missing or not numeric. The outer catch then answers
            // with success 0.
            long task_id = params.getLong("task_id");
            // The reply is built only when the manager invokes this lambda with a reward result.
            StudyTaskRewardManager.INSTANCE.claimReward(activity, task_id, (rewardInfo) -> {
                JSONObject jsonObject = new JSONObject();
                if (callback != null) {
                    try {
                        jsonObject.put("success", rewardInfo.getSuccess());
                        jsonObject.put("rewardContent", rewardInfo.getRewardContent());
                    } catch (JSONException e) {
                        // The JSONException is rethrown unchecked because the lambda cannot throw
                        // a checked exception.
                        throw new RuntimeException(e);
                    }
                    callback.call(jsonObject);
                }
                return null;
            });
        } catch (Throwable th) {
            th.printStackTrace();
            if (callback != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success", 0);
                callback.call(jsonObject);
            }
        }
    }
}
