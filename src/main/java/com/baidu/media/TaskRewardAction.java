/*
 * Passes a reward claim to StudyTaskRewardManager and answers the caller with a JSON object. The
 * manager's completion lambda turns the RewardInfo into success and rewardContent keys. If
 * anything throws while the claim is being started, the catch answers with success 0 instead.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRewardAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Claims the reward for "task_id". A missing or non-numeric id throws, the throw is caught
     * below, and the callback is answered with success set to 0.
     */
    public void claimReward(Activity activity, JSONObject params, final ActionCallback4 callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 17898, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The lambda returns null as its Kotlin Unit result; when the proxy result is
            // supported, the proxy's Unit is returned instead.
            StudyTaskRewardManager.INSTANCE.claimReward(activity, params.getLong("task_id"), rewardInfo -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, rewardInfo}, null, changeQuickRedirect, true, 17899, new Class[]{ActionCallback4.class, RewardInfo.class}, kotlin.Unit.class);
                if (result.isSupported) {
                    return (kotlin.Unit) result.result;
                }
                JSONObject response = new JSONObject();
                // With a null callback, the response is built but never sent.
                if (callback != null) {
                    try {
                        response.put("success", rewardInfo.getSuccess());
                        response.put("rewardContent", rewardInfo.getRewardContent());
                    } catch (JSONException e) {
                        // A failed put is rethrown as a RuntimeException before respond, so no
                        // response goes out for that reward.
                        throw new RuntimeException(e);
                    }
                    callback.respond(response);
                }
                return null;
            });
        } catch (Throwable th) {
            th.printStackTrace();
            if (callback != null) {
                JSONObject response = new JSONObject();
                try {
                    response.put("success", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.respond(response);
            }
        }
    }
}
