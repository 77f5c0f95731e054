/*
 * Reports the login state to the web page as {"isLogin": true} or {"isLogin": false}, read from
 * LoginUtils at the moment of the call.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class IsLoginWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, param, callBack}, this, changeQuickRedirect, false, 4652, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The boolean is spliced into JSON text and parsed again, e.g. false gives
            // {"isLogin":false}. A parse failure is only logged, and no reply is sent.
            JSONObject jsonObject = new JSONObject("{\"isLogin\":" + LoginUtils.getInstance().isLogin() + "}");
            callBack.call(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
