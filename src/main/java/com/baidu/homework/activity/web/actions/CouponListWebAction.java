/*
 * Opens the coupon list page for the "goToCouponList" request. A fixed static path with its query
 * flags is turned into a full web address by ConfigService.getWebViewUrl, passed through
 * LiveCommonHelper.buildUrl and opened with LiveHelper.openUrl.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "goToCouponList")
@Deprecated
public class CouponListWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4542, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // param and returnCallback are not read: every request opens the same address with the
        // same flags, and the page gets no reply.
        LiveHelper.openUrl(activity, LiveCommonHelper.buildUrl(ServiceProvider.get(ConfigService.class).getWebViewUrl("/static/hy/yike-sell-app-vue/discount-coupon.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1")));
    }
}
