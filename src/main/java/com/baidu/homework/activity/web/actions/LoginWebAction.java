/*
 * Starts login from the page and reloads the web view when login returns with any result other
 * than RESULT_CANCELED. With no parameters, it logs in plainly. With parameters, it logs in only
 * when phone_activity_name equals bind_phone_number_get_flow, and then passes "fr" along. Nothing
 * is sent back through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 简单登录，要用logincallback的时候再自己实现一个
 *
 */
public class LoginWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by both methods; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();
    public static final String PHONE_ACTIVITY_NAME = "phone_activity_name";
    public static final String BIND_PHONE_NUMBER_GET_FLOW = "bind_phone_number_get_flow";

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4703, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null || param.length() == 0) {
            LoginUtils.getInstance().login(activity, REQUEST_CODE_LOGIN);
        } else {

            try {
                // getString throws when the key is missing or null, so control lands in the catch
                // below and no login starts; a present but different value also starts nothing.
                String activityPerson = param.getString(PHONE_ACTIVITY_NAME);
                if (activityPerson.equals(BIND_PHONE_NUMBER_GET_FLOW)) {
                    String fromUrl = param.optString("fr");
                    LoginUtils.getInstance().login(activity, REQUEST_CODE_LOGIN, fromUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4704, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOGIN && resultCode != Activity.RESULT_CANCELED) {
            webView.reload();
        }
    }

}
