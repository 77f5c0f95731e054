package com.baidu.media;

import android.content.Context;

import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.user.UserService;

/**
 * Helpers of the web layer: the application context, the configured host that relative page urls are
 * prefixed with, the user id of load statistics, the common parameters appended to local file urls, and
 * the rewrite of a url into the form a WebView loads. The values come from the registered services.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static Context getContext() {
        return AppContextHolder.INSTANCE.getApplication();
    }

    /** The configured host, used as base of page urls given without scheme. */
    public static String getBaseUrl() {
        ConfigService config = ServiceProvider.get(ConfigService.class);
        String host = config != null ? config.getHost() : null;
        return host != null ? host : "";
    }

    /** Prefix that completes an url given without scheme. */
    public static String getUrlPrefix() {
        return getBaseUrl();
    }

    /** The logged-in user's id, 0 when no user service is registered. */
    public static long getUid() {
        UserService user = ServiceProvider.get(UserService.class);
        return user != null ? user.getUid() : 0L;
    }

    /** The url with the app's common parameters appended; empty when they could not be added. */
    public static String appendFileCommonParams(String url) {
        ApplicationService app = ServiceProvider.get(ApplicationService.class);
        return app != null ? app.getCommonParams(url) : "";
    }

    /** The url in the form a WebView loads (host rules applied); empty when no config service is there. */
    public static String rewriteUrl(String url) {
        ConfigService config = ServiceProvider.get(ConfigService.class);
        return config != null ? config.getWebViewUrl(url) : "";
    }
}
