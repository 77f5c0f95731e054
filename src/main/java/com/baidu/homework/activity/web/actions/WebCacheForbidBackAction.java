/*
 * Declares, under the FeAction name webCacheForbidBack, a web action whose onAction ignores its
 * input and never calls the return callback, so the page gets no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "webCacheForbidBack")
public class WebCacheForbidBackAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebCacheForbidBackAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback returnCallback) throws JSONException {
    }
}
