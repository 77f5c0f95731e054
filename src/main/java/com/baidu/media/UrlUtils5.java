/*
 * Classifies and takes apart URL strings with case-sensitive prefix checks, scheme checks and Uri
 * parsing. Every method first calls PatchProxy.proxy with its arguments and its own numeric id; if
 * the result reports isSupported, that result is returned and the body is skipped. Otherwise,
 * empty or null input gives false or an empty string. The two parsing methods print any exception
 * and return an empty string.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isFileUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 44094,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("file");
        }
    }

    public static boolean isHttpUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 44092,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("zyb://");
        }
    }

    public static boolean isHttpScheme(@Nullable String scheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 44093,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (scheme == null) {
            return false;
        } else {
            // Takes a bare scheme and compares it exactly, so "zyb" or "HTTP" gives false.
            return "http".equals(scheme) || "https".equals(scheme);
        }
    }

    public static boolean isSupportedUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 44095,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each helper makes its own proxy call, so one call here can reach the proxy up to three
        // times.
        return isFileUrl(url) || isHttpUrl(url);
    }

    @NonNull
    public static String getPath2(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 44100,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String path = Uri.parse(url).getPath();
            // Uri.getPath() is null for an opaque URI such as "mailto:x", hence this fallback that
            // keeps the @NonNull promise.
            return path != null ? path : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getHost3(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 44102,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // Unlike getPath2, the host is not null-checked, so a URL with no authority, such as
            // "a/b", returns null instead of an empty string.
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getThirdPathSegment(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 44101,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(url)) {
            // Only one leading slash is dropped, and a lone "/" is kept whole.
            if (url.startsWith("/") && url.length() > 1) {
                url = url.substring(1);
            }
            String[] split = url.split("/");
            if (split.length > 2) {
                return split[2];
            }
        }
        return "";
    }
}
