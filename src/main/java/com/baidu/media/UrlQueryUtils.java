/*
 * Static helpers that read query parameters from URL strings through android.net.Uri, each
 * returning a fallback (0, false, an empty string or a caller default) when the URL is null or
 * empty. moveFragmentParamsToQuery rewrites a URL whose fragment carries its own ?-query so that
 * this query joins the real one. Each method first lets PatchProxy supply a patched result.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlQueryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean isUriNonEmpty(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 41993, new Class[]{String.class}, Boolean.TYPE);
        // True only for a non-null, non-empty string.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(str);
    }

    /**
     * Returns 0 when the parameter is missing, empty or not all digits, so "-5" and "1.5" both
     * give 0. A digit-only value beyond int range also gives 0.
     */
    public static int getIntQueryParameter(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 41986, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!isUriNonEmpty(str)) {
            return 0;
        }
        String queryParameter = Uri.parse(str).getQueryParameter(str2);
        if (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) {
            try {
                return Integer.parseInt(queryParameter);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same parsing as getIntQueryParameter, but the caller's default replaces every 0 fallback, so
     * page=abc gives the default.
     */
    public static int getIntQueryParameterOrDefault(String str, String str2, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, new Integer(i)}, null, changeQuickRedirect, true, 41985, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!isUriNonEmpty(str)) {
            return i;
        }
        String queryParameter = Uri.parse(str).getQueryParameter(str2);
        if (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) {
            try {
                return Integer.parseInt(queryParameter);
            } catch (NumberFormatException e) {
                return i;
            }
        }
        return i;
    }

    public static boolean getBooleanQueryParameter(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 41991, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!isUriNonEmpty(str)) {
            return false;
        }
        // Uri treats a present value of "false" or "0", in any case, as false and any other
        // present value as true; an absent key gives false.
        return Uri.parse(str).getBooleanQueryParameter(str2, false);
    }

    public static boolean getBooleanQueryParameterOrDefault(String str, String str2, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41990, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!isUriNonEmpty(str)) {
            return z;
        }
        // Same as getBooleanQueryParameter, with z returned both for an empty URL and for an
        // absent key.
        return Uri.parse(str).getBooleanQueryParameter(str2, z);
    }

    public static String getQueryParameter(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 41988, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!isUriNonEmpty(str)) {
            return "";
        }
        // An empty URL gives "", but an absent key gives null, so callers must handle both.
        String queryParameter = Uri.parse(str).getQueryParameter(str2);
        TextUtils.isEmpty(queryParameter);
        return queryParameter;
    }

    public static String moveFragmentParamsToQuery(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 41984, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Uri parse = Uri.parse(str);
        if (parse != null) {
            String fragment = parse.getEncodedFragment();
            // URLs without a ?-query inside the fragment come back unchanged.
            if (TextUtils.isEmpty(fragment) || !fragment.contains("?")) {
                return str;
            }
            // A fragment "f?b=2" on a URL with query "a=1" gives query "a=1&b=2" and fragment "f";
            // with no existing query, "?b=2" is added instead.
            String[] split = fragment.split("\\?", -1);
            String schemeSpecificPart = parse.getEncodedSchemeSpecificPart();
            // Rebuilt from the encoded parts, so percent-escapes stay as they were; the authority
            // and path come back through the scheme-specific part.
            String str2 = parse.getScheme() + ":" + schemeSpecificPart;
            if (schemeSpecificPart.contains("?")) {
                str2 = str2 + "&" + split[1];
            } else {
                str2 = str2 + "?" + split[1];
            }
            // The part of the fragment before its first ? stays as the fragment.
            return str2 + "#" + split[0];
        }
        return str;
    }

    public static boolean hasQueryParameter(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 41983, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!isUriNonEmpty(str)) {
            return false;
        }
        String queryParameter;
        try {
            queryParameter = Uri.parse(str).getQueryParameter(str2);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            queryParameter = null;
        }
        // A key present with an empty value, as in "a=", still counts as present.
        return queryParameter != null;
    }

    public static String getQueryParameterOrDefault(String str, String str2, String str3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 41987, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!isUriNonEmpty(str)) {
            return str3;
        }
        String queryParameter = Uri.parse(str).getQueryParameter(str2);
        // An empty value falls back to str3 just like an absent key.
        return TextUtils.isEmpty(queryParameter) ? str3 : queryParameter;
    }
}
