/*
 * Returns the user's selected grade to the web page in a JSON object with keys "grade" and
 * "grade_change_time". The second value is the last grade-change time read from preferences under
 * LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取选择的年级
 */
@FeAction(name = "getSelectGrade")
public class LiveSelectGradeWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4693, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        int grade = AppContext2.getGrade();
        // Without a callback there is nowhere to send the result, so nothing further happens.
        if (callback != null) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("grade", grade);
                jo.put("grade_change_time", PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME));
                callback.call(jo);
            } catch (JSONException e) {
                // If building the object fails, the page still gets a reply in the form of an
                // empty JSON object.
                e.printStackTrace();
                callback.call(new JSONObject());
            }
        }
    }
}
