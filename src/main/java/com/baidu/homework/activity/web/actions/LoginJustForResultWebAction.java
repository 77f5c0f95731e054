/*
 * Starts login for the page and reports whether the user ended up logged in. onAction saves the
 * callback in an instance field and starts login with this class's request code. onActivityResult
 * matches that code, syncs cookies for the web view's current URL on success, and replies
 * {"result": true or false}. The saved callback links the two calls, so onAction must run first on
 * the same instance.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.CookieHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJustForResultWebAction extends WebAction {

    private static final String LOGIN_RESULT = "result";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Generated once when the class loads, so onActivityResult can tell this login's result apart
     * from requests made by other actions.
     */
    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();

    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4699, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String fromUrl = null;
        // "fr" is read only when param is non-null and has at least one key; otherwise null is
        // passed to login.
        if (param != null && param.length() != 0) {
            fromUrl = param.optString("fr");
        }
        this.callback = callback;
        LoginUtils.getInstance().login(activity, REQUEST_CODE_LOGIN, fromUrl, true);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4700, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        // Results with another request code, or arriving before any onAction has saved a callback,
        // are ignored here.
        if (requestCode == REQUEST_CODE_LOGIN && callback != null) {
            boolean loginRet = false;
            // Counts as success when the result is anything but RESULT_CANCELED, or when
            // LoginUtils reports a login anyway; for example, a canceled result while already
            // logged in still replies true.
            if (resultCode != Activity.RESULT_CANCELED || LoginUtils.getInstance().isLogin()) {
                // 登录回来之后需要同步 cookie
                CookieHelper.setupCookie(webView.getUrl());
                loginRet = true;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put(LOGIN_RESULT, loginRet);
                callback.call(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
