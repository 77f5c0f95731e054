/*
 * Lets a web page open an in-app protocol string: onAction reads "protocolString" from the JSON
 * param, passes it with the activity to IntentHelper.processZYBIntent, and answers the page
 * through the callback with {"result": true} or {"result": false}.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.IntentHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class APPJumpProtocolAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PARAM = "protocolString";

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // PatchProxy.proxy lets changeQuickRedirect run a replacement body; when it reports
        // isSupported, the method returns without running the code below.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4439, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null activity or a param without the key is answered with result false, and
            // processZYBIntent is not called.
            if(activity != null && param.has(PARAM)) {
                boolean result = IntentHelper.processZYBIntent(activity, param.getString(PARAM));
                if(result) {
                    callback.call((new JSONObject()).put("result", true));
                } else {
                    callback.call((new JSONObject()).put("result", false));
                }
            } else {
                callback.call((new JSONObject()).put("result", false));
            }
        } catch (JSONException e) {
            // A JSONException here is only printed, so in that case the page gets no callback at
            // all.
            e.printStackTrace();
        }
    }

}
