/*
 * Handles the deprecated "feLogcat" call by writing the page's entire parameter object to
 * Logger11's info log, or a fixed message when no params are given; nothing is returned to the
 * page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.Logger11;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "feLogcat")
@Deprecated
public class LiveBaseFeLogcatWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, returnCallback}, this, changeQuickRedirect, false, 4663, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null) {
            // params.toString() puts the whole JSON object into a single log line.
            Logger11.info("FE 日志信息：【 " + params.toString() + " 】 ");
        } else {
            Logger11.info("FE 日志信息：为空.... ");
        }
    }
}
