/*
 * Reports whether the app may modify system settings, replying {"result": 1} when
 * WriteSettingHelper.canWrite is true for the activity and 0 otherwise. The request body is never
 * read.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.WriteSettingHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测写设置权限
 */
@FeAction(name = "AI_checkWriteSettingsState")
public class CheckWriteSettingAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51332, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject resultObject = new JSONObject();
        // The boolean is sent as the integer 1 or 0, matching the integer result codes the sibling
        // actions send.
        int canWrite = WriteSettingHelper.canWrite(activity) ? 1 : 0;
        resultObject.put("result", canWrite);
        returnCallback.call(resultObject);
    }
}
