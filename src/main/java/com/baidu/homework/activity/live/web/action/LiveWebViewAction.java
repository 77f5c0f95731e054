/*
 * Web action that returns a JSON object to the page holding NetRequestSender.commonData under the
 * key "classCommonData". The incoming JSON is ignored. If put throws, the stack trace is printed
 * and an object without that key is still returned.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.media.NetRequestSender;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebViewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 3531, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("classCommonData", NetRequestSender.commonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // returnCallback must not be null. It is called exactly once on every call that no patch
        // intercepts.
        returnCallback.call(jSONObject2);
    }
}
