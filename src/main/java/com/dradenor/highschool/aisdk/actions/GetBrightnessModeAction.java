/*
 * Returns the screen brightness mode that SystemSettings.getMode reports for the activity, wrapped
 * as {"result": mode}. The request is not read.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.settings.SystemSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 当前亮度模式
 */
@FeAction(name = "AI_getBrightnessMode")
public class GetBrightnessModeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51335, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject resultObject = new JSONObject();
        // The mode is passed through unchanged, so the page must interpret whatever values
        // SystemSettings.getMode returns.
        resultObject.put("result", SystemSettings.getMode(activity));
        returnCallback.call(resultObject);
    }
}
