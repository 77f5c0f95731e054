/*
 * Opens a shopping-cart web page, or builds an Intent for a given URL. buildCartUrl falls back to
 * a default cart address when the URL is empty and then appends the fr, lastfrom and logpath
 * parameters. The two open methods pass that URL to PageJumpHelper, one of them with a request
 * code. createShopCartIntent instead bundles the raw URL for IntentService. Every method first
 * calls PatchProxy.proxy and returns early, with its result, when the call is reported as
 * supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

public class ShopCartLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openCachedPageForResult(Activity activity, String url, String from, String lastFrom, String logPath, int i) {
        if (PatchProxy.proxy(new Object[]{activity, url, from, lastFrom, logPath, new Integer(i)}, null, changeQuickRedirect, true, 13915, new Class[]{Activity.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // i is handed on as the request code; the URL is built exactly as in openCachedPage.
        PageJumpHelper.pageJumpByCacheWithRequestCode(activity, buildCartUrl(url, from, lastFrom, logPath), i);
    }

    private static String resolveCartUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13916, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty URLs both resolve to the web view URL for /goods/na/course/cartlist; any
        // other text is used unchanged.
        return TextUtils.isEmpty(url) ? AppContext2.getWebViewUrl("/goods/na/course/cartlist") : url;
    }

    /**
     * The bundle key and intent type both depend on LiveCommonHelper.load(): "gotourl" with WEBURL, or
     * "INPUT_ZYB_URL" with ZYB_INTENT. Returns null when createIntent throws, so callers must
     * check before starting it.
     */
    public static Intent createShopCartIntent(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13912, new Class[]{String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Bundle bundle = new Bundle();
        if (LiveCommonHelper.load()) {
            bundle.putString("gotourl", url);
            try {
                return ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bundle.putString("INPUT_ZYB_URL", url);
            try {
                return ServiceProvider.get(IntentService.class).createIntent(IntentEnum.ZYB_INTENT, bundle);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    private static String buildCartUrl(String url, String from, String lastFrom, String logPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, from, lastFrom, logPath}, null, changeQuickRedirect, true, 13913, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String resolveCartUrl = resolveCartUrl(url);
        // Parameters are added in the order fr, lastfrom, logpath, each applied to the result of
        // the previous step; null values are passed to H5UrlUtil.addParam as they are.
        resolveCartUrl = H5UrlUtil.addParam(resolveCartUrl, "fr", from);
        resolveCartUrl = H5UrlUtil.addParam(resolveCartUrl, "lastfrom", lastFrom);
        return H5UrlUtil.addParam(resolveCartUrl, "logpath", logPath);
    }

    public static void openCachedPage(Activity activity, String url, String from, String lastFrom, String logPath) {
        if (PatchProxy.proxy(new Object[]{activity, url, from, lastFrom, logPath}, null, changeQuickRedirect, true, 13914, new Class[]{Activity.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same URL as the for-result variant but jumps without a request code.
        PageJumpHelper.pageJumpByCache(activity, buildCartUrl(url, from, lastFrom, logPath));
    }
}
