/*
 * Lets a web page change the native title: a non-empty "title" string from the JSON input is
 * passed to setTitleText when the host activity is a ForbidBackActivity, and the callback is never
 * called.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CoreUpdateBarTitleAction extends WebAction {
    private static final String INPUT_TITLE = "title";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject in, HybridWebView.ReturnCallback callback) {
        // The body runs only when PatchProxy reports that no installed patch handled this call.
        if (!PatchProxy.proxy(new Object[]{activity, in, callback}, this, changeQuickRedirect, false, 17602, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // optString returns an empty string for a missing key, so a request without "title"
            // leaves the current title unchanged.
            String title = in.optString(INPUT_TITLE);
            if (!TextUtils.isEmpty(title) && (activity instanceof ForbidBackActivity)) {
                ((ForbidBackActivity) activity).setTitleText(title);
            }
        }
    }
}
