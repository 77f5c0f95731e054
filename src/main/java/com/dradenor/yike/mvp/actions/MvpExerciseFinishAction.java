/*
 * Handles the page's mvpExerciseFinish call by turning its nested data object into a
 * QuestionAnswer and passing it to the IntelligentConcernManager for the current lesson. The
 * lesson id comes from the activity's port data. The answer is delivered only when that manager
 * exists and reports that it is initialised.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.PortDataProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpExerciseFinish")
public class MvpExerciseFinishAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback feCallbak) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, feCallbak}, this, changeQuickRedirect, false, 60390, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check is for IActivity, but the port data below is read by casting to
        // PortDataProvider, so the activity must implement both.
        if (data == null || !(activity instanceof IActivity)) {
            return;
        }
        JSONObject payload = data.optJSONObject("data");
        // A payload without exerciseId is ignored; status and time fall back to 0 through optInt
        // when they are missing.
        if (payload == null || !payload.has("exerciseId")) {
            return;
        }
        final PortDataProvider.PortData portData = ((PortDataProvider) activity).getPortData();
        // Missing port data gives lesson id 0, which is still passed to getInstance.
        long lessonId = portData != null ? portData.lessonId : 0;
        QuestionAnswer answer = new QuestionAnswer();
        answer.exerciseId = payload.optInt("exerciseId");
        answer.status = payload.optInt("status");
        answer.time = payload.optInt("time");
        IntelligentConcernManager instance = IntelligentConcernManager.getInstance(lessonId);
        if (instance != null && instance.isInit()) {
            instance.onH5Answer(answer);
        }
    }
}
