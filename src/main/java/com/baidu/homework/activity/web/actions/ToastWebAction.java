/*
 * Shows a toast with text supplied by a web page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4775, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getString throws when text is missing or null. The catch then prints the error, no
            // toast appears, and the callback is never used.
            String message = params.getString("text");
            DialogUtil.showToast(activity, message, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
