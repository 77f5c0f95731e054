/*
 * Opens the phone-binding screen and later tells the page whether the user now has a phone.
 * onAction stores the callback in a field and starts ModifyPhoneActivity for a result. The host
 * must route that result back to onActivityResult, which reads the logged-in user and answers
 * {"isBind":1} or {"isBind":0}. The stored callback is what ties the two calls together.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.R;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class GoBindPhoneAction extends WebAction {
    /**
     * Matches the result to the screen started in onAction; other request codes pass straight to
     * the superclass.
     */
    private static final int REQUEST_CODE = 3333;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on every onAction, so only the most recent page request receives the answer.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 4616, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        Intent intent = ModifyPhoneActivity.createIntent(activity, activity.getString(R.string.bind_phone), activity.getString(R.string.bind_phone_content_deparent));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, requestCode, resultCode, data}, this, changeQuickRedirect, false, 4617, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            LiveUserInfo user = LoginUtils.getInstance().getUser();
            try {
                JSONObject jsonObject = new JSONObject();
                // The answer comes from the user record, not from resultCode, so a canceled screen
                // still reports 1 if a phone was already bound. Example: a null user or a
                // user.phone of "" gives 0.
                if (user != null && !TextUtils.isEmpty(user.phone)) {
                    jsonObject.put("isBind", 1);
                } else {
                    jsonObject.put("isBind", 0);
                }
                if (callback != null) {
                    callback.call(jsonObject);
                }
            } catch (JSONException e) {
            }
        }
        // Runs for every request code, including this one.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
    }
}
