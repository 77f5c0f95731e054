/*
 * Returns the brightness float from AppSettings.getBrightness for the activity as {"value":
 * brightness}. The request is not read.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.settings.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取亮度
 */
@FeAction(name = "AI_GetScreenBrightness")
public class GetScreenBrightnessAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51337, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The float is widened to double in put. JSONObject rejects a NaN or infinite value with a
        // JSONException, which propagates out of onAction, and no reply is sent.
        float brightness = AppSettings.getBrightness(activity);

        JSONObject resultObject = new JSONObject();
        resultObject.put("value", brightness);
        returnCallback.call(resultObject);
    }
}
