package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.baidu.homework.router.service.ApprouterService;
import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Opens in-app pages addressed by the app's own "app://" scheme, through the router service, and
 * the app-router links ("approuter://") of the pages that LandPage lists, through the page's route
 * service or its route path.
 */
public final class NativePageJumper {
    private static final String NATIVE_SCHEME = "app://";
    private static final String APP_ROUTER_SCHEME = LandPage.APPROUTER_SCHEME + "://";

    private NativePageJumper() {
    }

    /** Whether the URL uses the app's native page scheme (case-insensitive), or is a LandPage link. */
    public static boolean isNativeScheme(String url) {
        return !TextUtils.isEmpty(url) && (url.toLowerCase().startsWith(NATIVE_SCHEME) || isLandPageLink(url));
    }

    private static boolean isLandPageLink(String url) {
        return url.toLowerCase().startsWith(APP_ROUTER_SCHEME) && LandPage.isSupportAppRouterScheme(url);
    }

    /**
     * Starts the page the router maps the URL to; a positive requestCode starts it for a result.
     * Returns false when no page is mapped to the URL.
     */
    public static boolean jumpNativePage(Activity activity, String url, int requestCode) {
        if (activity == null || !isNativeScheme(url)) {
            return false;
        }
        if (isLandPageLink(url)) {
            return jumpLandPage(activity, url, requestCode);
        }
        ApprouterService router = ServiceLocator3.getInstance().getService(ApprouterService.class);
        Intent intent = router == null ? null : router.getZybIntent(activity, url);
        if (intent == null) {
            return false;
        }
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        return true;
    }

    /**
     * A page with a route service gets the link through the service's invokeService; a page with a
     * route path is opened by the router, with the link's query parameters as its extras.
     */
    private static boolean jumpLandPage(Activity activity, String url, int requestCode) {
        LandPage page = LandPage.tryFindLandPageByScheme(url);
        Uri uri = Uri.parse(url);
        if (page.getServiceClazz() != null) {
            AbsRouteServiceProvider service = ServiceLocator3.getInstance().getService(page.getServiceClazz());
            if (service == null) {
                return false;
            }
            service.invokeService(activity, uri);
            return true;
        }
        Postcard postcard = ServiceLocator3.getInstance().build(page.getPackagePath());
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        final boolean[] found = {false};
        // The router starts for a result from 0 up; here, as above, only a positive code asks for one.
        postcard.navigation(activity, requestCode > 0 ? requestCode : -1, new NavCallback() {
            @Override
            public void onFound(Postcard card) {
                found[0] = true;
            }

            @Override
            public void onArrival(Postcard card) {
            }
        });
        return found[0];
    }
}
