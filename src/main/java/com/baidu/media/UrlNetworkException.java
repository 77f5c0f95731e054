/*
 * Network error that carries the request URL and appends it to the message, unless a PatchProxy
 * result replaces getMessage.
 */
package com.baidu.media;

import android.accounts.NetworkErrorException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlNetworkException extends NetworkErrorException {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;

    public UrlNetworkException(String url2, String msg) {
        super(msg);
        this.url = url2;
    }

    /**
     * url stays null here, so getMessage ends with ", url: null".
     */
    public UrlNetworkException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10665, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With url "u" and message "m", this gives "m, url: u".
        return super.getMessage() + ", url: " + this.url;
    }
}
