/*
 * Replies with this SDK's version as a fixed versionCode and versionName pair, whatever the
 * request contains.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取HighSchoolAISdk版本号
 */
@FeAction(name = "AI_getHighSchoolAISdkVersionAction")
public class GetHighSchoolAISdkVersionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51336, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject resultObject = new JSONObject();
        // Both values are literals, so a version change means editing this pair together.
        // versionCode is an integer the page can compare numerically.
        resultObject.put("versionCode", 6);
        resultObject.put("versionName", "0.0.3-rc01");
        returnCallback.call(resultObject);
    }
}
