/*
 * Lets a web page block or allow back navigation on its host ForbidBackActivity: the "forbidBack"
 * flag is read from the JSON input, the page's callback is handed to the activity, and then the
 * flag is applied.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreWebCacheForbidBackAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject in, HybridWebView.ReturnCallback callback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, in, callback}, this, changeQuickRedirect, false, 17604, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && activity != null && (activity instanceof ForbidBackActivity)) {
            ForbidBackActivity forbidBackActivity = (ForbidBackActivity) activity;
            // A missing or non-boolean "forbidBack" reads as false, so such a request turns back
            // blocking off.
            boolean forbiddenBack = in.optBoolean("forbidBack", false);
            // Handed over on every call, whichever value the flag has.
            forbidBackActivity.setReturnCallback(callback);
            forbidBackActivity.setForbidBack(forbiddenBack);
        }
    }
}
