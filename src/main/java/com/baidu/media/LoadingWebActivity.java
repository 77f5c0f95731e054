/*
 * Web activity that reads extra loading-screen options from its launch intent and URL on top of
 * BaseWebActivity. parseIntent reads url, land, isShare and stayApp from the query of an
 * ACTION_VIEW data URI, then runs the base parsing, then sets landscapeRight, pageType and the
 * intent-extra overrides. applyParams runs the base version and then reads five loading options
 * from the url's query. A setting changes only when its parameter or extra is present, so absent
 * ones keep their earlier values.
 */
package com.baidu.media;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingWebActivity extends BaseWebActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is set from the url in applyParams, and in parseIntent from the "loadingType" extra
     * when one is present.
     */
    public int loadingType;
    /**
     * It holds the raw integer from the url's hideLoading parameter and stays 0 when that
     * parameter is absent.
     */
    public int hideLoading;
    /**
     * It stays null unless the url carries backgroundColor.
     */
    public String backgroundColor;
    /**
     * It becomes true only when the url parameter or intent extra equals 1; any other number gives
     * false.
     */
    public boolean cleanExitWebPage;
    /** From the url's hideCloseButton=1: the loading view shows no close button. */
    public boolean hideCloseButton;

    private void parseUrlParams(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3511, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        // Only view intents that carry a data URI are read, and other intents leave these fields
        // untouched here.
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null) {
            Uri uri = intent.getData();
            // Each value must be non-empty first, so an empty parameter such as url= does not
            // replace the current value.
            if (!TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                url = uri.getQueryParameter("url");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("land"))) {
                // land and isshare are parsed again from the full URI string by UrlQueryUtils.
                land = UrlQueryUtils.getIntQueryParameter(uri.toString(), "land");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("isshare"))) {
                isShare = UrlQueryUtils.getBooleanQueryParameter(uri.toString(), "isshare");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("stayApp"))) {
                // Here the default passed for stayApp is false.
                stayApp = UrlQueryUtils.getBooleanQueryParameterOrDefault(uri.toString(), "stayApp", false);
            }
        }
    }

    private void parseLandscape(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3512, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null) {
            Uri uri = intent.getData();
            // landscapeRight becomes 1 only when the parameter parses to 1, and other values leave
            // it unchanged rather than resetting it.
            if (!TextUtils.isEmpty(uri.getQueryParameter("landscapeRight"))
                    && UrlQueryUtils.getIntQueryParameter(uri.toString(), "landscapeRight") == 1) {
                landscapeRight = 1;
            }
        }
    }

    @Override
    public void applyParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3510, new Class[0], void.class).isSupported) {
            return;
        }
        // The base parameters are applied first, and the reads below then use the url field, which
        // parseUrlParams may have replaced from the intent data.
        super.applyParams();

        if (UrlQueryUtils.hasQueryParameter(url, "loadingType")) {
            // Each read is guarded by hasQueryParameter, so a missing key keeps the field's
            // current value.
            loadingType = UrlQueryUtils.getIntQueryParameterOrDefault(url, "loadingType", 0);
        }

        if (UrlQueryUtils.hasQueryParameter(url, "hideLoading")) {
            hideLoading = UrlQueryUtils.getIntQueryParameterOrDefault(url, "hideLoading", 0);
        }

        if (UrlQueryUtils.hasQueryParameter(url, "backgroundColor")) {
            backgroundColor = UrlQueryUtils.getQueryParameterOrDefault(url, "backgroundColor", "");
        }

        if (UrlQueryUtils.hasQueryParameter(url, "cleanExitWebPage")) {
            // For example, cleanExitWebPage=1 sets true and cleanExitWebPage=2 sets false.
            cleanExitWebPage = UrlQueryUtils.getIntQueryParameterOrDefault(url, "cleanExitWebPage", 0) == 1;
        }

        if (UrlQueryUtils.hasQueryParameter(url, "hideCloseButton")) {
            hideCloseButton = UrlQueryUtils.getIntQueryParameterOrDefault(url, "hideCloseButton", 0) == 1;
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3509, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        // The url-derived fields come before the base parsing and landscapeRight after it, with
        // pageType and the extras set last, so these assignments follow anything the base parsing
        // sets in this call.
        parseUrlParams(intent);
        super.parseIntent(intent);
        parseLandscape(intent);
        // pageType is set to 1 every time, after the base parsing has run.
        pageType = 1;
        if (intent.hasExtra("loadingType")) {
            loadingType = intent.getIntExtra("loadingType", 0);
        }
        if (intent.hasExtra("cleanExitWebPage")) {
            // The extra is read as an int and compared with 1, the same rule applyParams uses for
            // the url parameter.
            cleanExitWebPage = intent.getIntExtra("cleanExitWebPage", 0) == 1;
        }
    }
}
