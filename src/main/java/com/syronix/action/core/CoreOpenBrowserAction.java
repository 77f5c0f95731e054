/*
 * Opens the "url" parameter in a browser via WindowUtils.startWap and then replies to the page
 * with an empty JSON object.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js call to start web browser
 */
public class CoreOpenBrowserAction extends HybridWebAction {

    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17567, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // optString yields an empty string when "url" is absent, and that value is still passed
        // on.
        WindowUtils.startWap(param.optString(URL), activity);

        // The reply is sent once startWap returns, whatever it did with the URL.
        callback.call("{}");
    }
}
