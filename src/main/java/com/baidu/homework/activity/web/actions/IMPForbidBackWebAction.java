/*
 * Passes the page's "param" flag to setForbidBack when the hosting screen is a ForbidBackActivity.
 * Other activities are left alone, and no callback is sent.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * imp禁止原生页面返回
 */
@FeAction(name = "imp_forbidBack")
public class IMPForbidBackWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 4633, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing "param" defaults to true, so a bare call passes true.
        if (activity instanceof ForbidBackActivity) {
            ((ForbidBackActivity) activity).setForbidBack(jsonObject.optBoolean("param", true));
        }
    }

}
