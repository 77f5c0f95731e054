package com.syronix.common.web;

/**
 * Cookies of the web engine the pages run in (engine-independent form of the platform's
 * CookieManager): cookies set here are sent with the pages' requests.
 */
public class CookieManager {

    private static final class Holder {
        private static final CookieManager INSTANCE = new CookieManager();
    }

    public static CookieManager getInstance() {
        return Holder.INSTANCE;
    }

    private CookieManager() {
    }

    /** Sets one cookie ("name=value; attributes") for url. */
    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    /** The cookies sent with requests to url ("a=1; b=2"), or null when there are none. */
    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
