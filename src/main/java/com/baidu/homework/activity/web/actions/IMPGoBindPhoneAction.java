/*
 * Sends the user to the phone-binding screen and, when that screen returns, tells the web page
 * whether the account now has a phone number. onAction stores the callback and starts
 * ModifyPhoneActivity for a result. onActivityResult then answers through that stored callback, so
 * both calls must reach the same instance in that order.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "imp_bindPhone")
public class IMPGoBindPhoneAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lets onActivityResult recognize the reply to this action's own startActivityForResult.
     */
    private static final int REQUEST_CODE = 3333;

    /**
     * Holds only the most recent callback, so a second onAction before the result arrives replaces
     * the first.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, param, callBack}, this, changeQuickRedirect, false, 4638, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback = callBack;
        activity.startActivityForResult(ModifyPhoneActivity.createIntent(activity, activity.getString(2131820575), activity.getString(2131822091)), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4639, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // resultCode is not checked, so a cancelled screen still produces a reply that reflects
        // the user's current phone state.
        if (requestCode == REQUEST_CODE) {
            LiveUserInfo user = LoginUtils.getInstance().getUser();
            try {
                JSONObject callJson = new JSONObject();
                // isBind is 1 when the user record has a non-empty phone, and 0 otherwise,
                // including when there is no user.
                if (user != null && !TextUtils.isEmpty(user.phone)) {
                    callJson.put("isBind", 1);
                } else {
                    callJson.put("isBind", 0);
                }
                if (callback != null) {
                    callback.call(callJson);
                }
            } catch (JSONException e) {
            }
        }
        // Reached for every request code, including this action's own, after any reply has been
        // sent.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
    }
}
