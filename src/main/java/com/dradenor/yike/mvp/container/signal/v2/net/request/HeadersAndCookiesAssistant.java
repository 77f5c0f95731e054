/*
 * Builds the header map for a request described by an InputBase and records the server's clock
 * from response dates. Extra headers from the request are laid down first, the global static
 * headers overwrite them, and then the Cookie header is rebuilt. The new Cookie value merges the
 * stored cookies for the query-less URL and request class with any Cookie value in the extra
 * headers, and the extra headers win on a name clash. Every method first asks PatchProxy with
 * changeQuickRedirect and, when the result reports it is supported, returns that result instead of
 * running its own body.
 */
package com.dradenor.yike.mvp.container.signal.v2.net.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.CookieHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class HeadersAndCookiesAssistant {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parses an HTTP date string with Apache's DateUtils and stores its time in milliseconds as
     * the server date; a null string, or one that fails to parse, leaves the stored value
     * untouched.
     */
    public static void extractServerDate(String date) {
        if (PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 65006, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (date != null) {
            try {
                com.baidu.homework.common.utils.DateUtils.setServerDate(DateUtils.parseDate(date).getTime());
            } catch (DateParseException unused) {
            }
        }
    }
    public static String getCookies(InputBase inputBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputBase}, null, changeQuickRedirect, true, 65003, new Class[]{InputBase.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stored cookie headers are looked up by the URL without its query and by the request's
        // class; a null result becomes an empty list so the merge below can add to it.
        List<String> cookieHeaders = CookieHelper.getCookieHeaders(getUrl(inputBase), inputBase.__aClass);
        if (cookieHeaders == null) {
            cookieHeaders = new ArrayList<>();
        }
        Map<String, String> extHeaders = inputBase.getExtHeaders();
        // The request's own Cookie header is merged last, so its cookies replace stored ones of
        // the same name; a missing header passes null, which mergeCookies ignores. Example: stored
        // ["a=1", "b=2"] with "a=3; c=4" joins to "a=3; b=2; c=4".
        mergeCookies(cookieHeaders, extHeaders != null ? extHeaders.get("Cookie") : null);
        return TextUtils.join("; ", cookieHeaders);
    }
    private static String getUrl(InputBase inputBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputBase}, null, changeQuickRedirect, true, 65005, new Class[]{InputBase.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = inputBase.toString();
        return url.substring(0, url.indexOf("?"));
    }
    public static Map<String, String> handleHeadersAndCookies(InputBase inputBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputBase}, null, changeQuickRedirect, true, 65002, new Class[]{InputBase.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> hashMap = new HashMap<>();
        Map<String, String> extHeaders = inputBase.getExtHeaders();
        if (extHeaders != null) {
            hashMap.putAll(extHeaders);
        }
        // Static headers are put after the extra headers, so they win when both define the same
        // name.
        Map<String, String> staticHeaders = Net.getStaticHeaders();
        if (staticHeaders != null) {
            hashMap.putAll(staticHeaders);
        }
        // These two are set last and overwrite any same-named entries from either map; the Cookie
        // value already holds the extra headers' Cookie, merged in by getCookies.
        hashMap.put("X-Wap-Proxy-Cookie", "none");
        hashMap.put("Cookie", getCookies(inputBase));
        return hashMap;
    }
    // Adds each cookie of the header string; a cookie whose name is already in the list replaces the first such entry.
    public static void mergeCookies(@NonNull List<String> list, @NonNull String cookies) {
        if (PatchProxy.proxy(new Object[]{list, cookies}, null, changeQuickRedirect, true, 65004, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String trim = cookie.trim();
                if (!trim.isEmpty()) {
                    int indexOf = trim.indexOf("=");
                    if (indexOf != -1) {
                        // The prefix keeps the '=', so "a=" matches an entry "a=1" but not "ab=1".
                        String substring = trim.substring(0, indexOf + 1);
                        boolean replaced = false;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).startsWith(substring)) {
                                list.set(i, trim);
                                replaced = true;
                                break;
                            }
                        }
                        if (!replaced) {
                            list.add(trim);
                        }
                    } else if (!list.contains(trim)) {
                        list.add(trim);
                    }
                }
            }
        }
    }
}
