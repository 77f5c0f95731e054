/*
 * Passes the page's "content" string to Logger11.log and sends nothing back through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.Logger11;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCatAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // A null param returns early, just like a call the proxy reports as handled.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4697, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || param == null) {
            return;
        }
        // optString gives an empty string when "content" is absent; any exception from logging is
        // printed and swallowed.
        try {
            Logger11.log(param.optString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
