/*
 * Builds web-page URLs by appending query parameters, and decides whether a URL should receive the
 * app's common parameters. A URL qualifies if its scheme starts with "zyb" or its host matches the
 * service host or shares its domain suffix. The addBoolParam overloads funnel into addParam, and
 * checkAppendCommonParam combines the two private checks. Every method first offers its call to
 * the Robust patch proxy and returns a patched result when one is supported.
 */
package com.dradenor.fusesearch;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.ICorrectProvider;

public class ZybWebConstants {
    // 页面传参
    public static final String P_SCREEN_FULL = "ZybScreenFull"; // 是否全屏
    /**
     * Used as a query key, like the other P_ constants, and paired with the "1"/"0" values below.
     */
    public static final String P_IS_TRANSPARENT = "hidebar"; // 是否透明
    public static final String BOOL_TRUE_PARAM = "1"; // bool参数为true
    public static final String BOOL_FALSE_PARAM = "0"; // bool参数为false
    public static final String INPUT_IS_FROM_ADX = "isFromAdx";
    //状态栏风格
    public static final String P_STATUS_BAR_STYLE = "ZybStatusBarStyle";

    /**
     * 增加字符串类型的参数
     *
     * @param url   链接
     * @param key   kv中的key
     * @param value kv中的value
     * @return 返回结尾加上kv的链接
     */
    public static String addParam(String url, String key, String value) {
        // A supported patch result replaces the whole method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 48100, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // An empty key or value leaves the URL unchanged, even when the URL is null. Otherwise the
        // URL must be non-null, because contains is called on it.
        if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value))) return url;
        // No encoding is applied, so keys and values must already be URL-safe. For example,
        // "a.html" plus k=v gives "a.html?k=v", and adding x=1 then gives "a.html?k=v&x=1".
        if (url.contains("?")) {
            url += "&" + key + "=" + value;
        } else {
            url += "?" + key + "=" + value;
        }
        return url;
    }

    /**
     * 增加布尔类型的参数
     *
     * @param url   链接
     * @param key   kv中的key
     * @param value kv中的value
     * @return 返回结尾加上kv的链接
     */
    public static String addBoolParam(String url, String key, boolean value) {
        // The boolean is passed to the proxy as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 48101, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // true becomes "1" and false becomes "0", so boolean flags are never dropped by addParam's
        // empty-value check.
        String valStr = value ? BOOL_TRUE_PARAM : BOOL_FALSE_PARAM;
        return addParam(url, key, valStr);
    }

    /**
     * 增加布尔类型的参数-value默认true
     *
     * @param url 链接
     * @param key kv中的key
     * @return 返回结尾加上kv的链接
     */
    public static String addBoolParam(String url, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 48102, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The one-argument form always writes key=1.
        return addBoolParam(url, key, true);
    }

    /**
     * 验证域名是否满足
     */
    private static boolean checkAllowHost(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 48105, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The reference host is read fresh from ServiceFacade.getHost4() on every call. If it
        // cannot be parsed to a host, the check fails.
        String normalHost = Uri.parse(ServiceFacade.getHost4()).getHost();
        boolean flag = false;
        if (null != normalHost) {
            flag = host.equals(normalHost);
            if (!flag) {
                int subIndex = normalHost.indexOf(46);
                if (subIndex > -1) {
                    flag = host.endsWith(normalHost.substring(subIndex));
                }
            }
        }
        return flag;
    }

    /**
     * 验证scheme是否满足
     */
    private static boolean checkAllowScheme(String scheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 48104, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is a plain prefix test, so "zyb" and "zybxyz" both qualify.
        return !TextUtils.isEmpty(scheme) && scheme.startsWith("zyb");
    }

    /**
     * 验证是否追加到后边
     */
    public static String checkAppendCommonParam(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 48103, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty URLs are returned untouched.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            boolean allowScheme = checkAllowScheme(uri.getScheme());
            // The host check runs only when the scheme check fails.
            if ((allowScheme || (checkAllowHost(uri.getHost())))) {
                ICorrectProvider correctProvider = CorrectManager.getCorrectProvider();
                if (correctProvider != null) {
                    // The provider is looked up on each call. If none is registered, the URL is
                    // returned unchanged.
                    url = correctProvider.addUrlCommonParam(url);
                }
            }
        }
        return url;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
