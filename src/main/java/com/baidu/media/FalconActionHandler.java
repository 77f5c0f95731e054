/*
 * Handles JSON-driven actions for the study-task event type by matching the action string against
 * FalconActionType values and running the matching work: claiming a task reward, reporting the
 * stored inspection state, fetching GTC impression parameters, jumping to an ad page, or
 * prefetching a report URL. The top activity is looked up once per call and passed to the reward
 * and parameter actions.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class FalconActionHandler implements JsonCommandHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17895, new Class[0], String.class);
        // Without a patch, the type reported is the value of FalconEventType.STUDY_TASK.
        return proxy.isSupported ? (String) proxy.result : FalconUtils.FalconEventType.STUDY_TASK.getValue();
    }

    @Override
    public void handle(String action, @NonNull JSONObject params, @NonNull ActionCallback4 callback) {
        if (!PatchProxy.proxy(new Object[]{action, params, callback}, this, changeQuickRedirect, false, 17896, new Class[]{String.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            Activity topActivity = BaseAppManager.getTopActivity3();
            // action must be non-null because equals is called on it; an action matching no branch
            // returns without touching the callback.
            if (action.equals(FalconActionType.STUDY_TASK_REWARD.getValue())) {
                new TaskRewardAction().claimReward(topActivity, params, callback);
            } else if (action.equals(FalconActionType.XUNJIAN_STATE.getValue())) {
                try {
                    String inspectionState = LivePreferenceUtils.getString(LiveCommonPreference.KEY_INSPECTION);
                    JSONObject result = new JSONObject();
                    // Integer.valueOf throws when the stored preference is missing or not a
                    // number; the catch only prints the trace, so callback.onSuccess is then never
                    // reached.
                    result.put("state", Integer.valueOf(inspectionState));
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(FalconActionType.GET_GTC_IMP_PARAM.getValue())) {
                new GtcImpParamAction().execute(topActivity, params, callback);
            } else if (action.equals(FalconActionType.IMP_JUMP.getValue())) {
                try {
                    // getString throws JSONException when ad_url is absent, which the catch
                    // swallows, so no jump happens; the jump itself uses
                    // AppContext2.getTopActivity() rather than the topActivity fetched above.
                    String adUrl = params.getString("ad_url");
                    StudyEvent.INSTANCE.getLogger().i("falconAction IMP_JUMP", "ad_url = " + adUrl);
                    PageJumpHelper.pageJumpByCache(AppContext2.getTopActivity(), adUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(FalconActionType.GTC_IMP_REPORT.getValue())) {
                try {
                    AppInfo2.prefetchUrl(params.getString("report_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
