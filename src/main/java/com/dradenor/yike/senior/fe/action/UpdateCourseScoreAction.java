/*
 * Handles the updateCourseScoreAction page call. It parses the payload into an OutlineUseScore and
 * posts a CourseTabItem built from it on EventBus. The tab title is fixed, the visibility flag
 * comes from the show field, and url, icon and text pass through unchanged.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.StuinclassCourseOutline;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "updateCourseScoreAction")
public class UpdateCourseScoreAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 79995, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || jsonObject == null) return;
        try {
            StuinclassCourseOutline.OutlineUseScore useScore = new Gson().fromJson(jsonObject.toString(), StuinclassCourseOutline.OutlineUseScore.class);
            // show is a string that must parse as an integer. Only a value equal to 1, such as "1"
            // or "01", makes the tab visible. A null or non-numeric value throws.
            SelectTabCourseModel.CourseTabItem courseTabItem = new SelectTabCourseModel.CourseTabItem("学分",Integer.parseInt(useScore.show)==1,useScore.url,useScore.icon,useScore.text);
            EventBus.post(courseTabItem);
        } catch (Exception e) {
            throw new JSONException(String.valueOf(e.getMessage()));
        }

    }
}
