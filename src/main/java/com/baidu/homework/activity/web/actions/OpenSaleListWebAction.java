/*
 * Handles the deprecated "openSalelist" call. It ignores its input, expands a fixed order list
 * path into a full url through ConfigService and AppContext2.buildUrl, and opens it with
 * MiscUtils.openWebUrl. No result is sent to the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.AppContext2;
import com.baidu.media.MiscUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转订单列表页面
 */
@FeAction(name = "openSalelist")
@Deprecated
public class OpenSaleListWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4725, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path is a constant, so every call opens the same page whatever the page sent.
        String url = ServiceProvider.get(ConfigService.class).getWebViewUrl("/course/student/orderList");
        MiscUtils.openWebUrl(activity, AppContext2.buildUrl(url));
    }
}
