/*
 * Sends a logged-in user to the cached shopping-cart page, or sends a guest to login first. The
 * web view reloads when either screen comes back with a result other than canceled. The login and
 * the cart use the same request code, so onActivityResult cannot tell them apart and treats both
 * alike.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.ShopCartLauncher;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去购物车页面
 */
@FeAction(name = "goShopCar")
@Deprecated
public class GoShopCarAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once by generateRequestCode when the class is loaded, and shared by all instances.
     */
    private static final int REQUEST_CODE_LOGIN = generateRequestCode();
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 4618, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A guest is sent to login only; the cart is not opened afterwards, and the page reload on
        // return is the only follow-up.
        if (!ServiceProvider.get(UserService.class).isLogin()) {
            ServiceProvider.get(UserService.class).login(activity, REQUEST_CODE_LOGIN);
            return;
        }
        // A missing "fr" or "lastfrom" falls back to the default shown, and a missing "logpath"
        // becomes "".
        ShopCartLauncher.openCachedPageForResult(activity, "",
                jsonObject.optString("fr", "ori_course_zx_sell_"), jsonObject.optString("lastfrom", "in_course_zx_sell_"), jsonObject.optString("logpath"), REQUEST_CODE_LOGIN);
    }


    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, requestCode, resultCode, data}, this, changeQuickRedirect, false, 4619, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // RESULT_OK or any custom code triggers the reload; only RESULT_CANCELED skips it.
        if (requestCode == REQUEST_CODE_LOGIN && !(resultCode == Activity.RESULT_CANCELED)) {
            webView.reload();
        }
    }
}
