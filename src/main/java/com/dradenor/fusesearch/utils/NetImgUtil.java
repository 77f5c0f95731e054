/*
 * Turns image ids into CDN URLs. Empty input gives an empty string, and input that already starts
 * with http is returned unchanged. Otherwise the id is formatted into a URL template with a format
 * suffix: f_webp when the USE_WEBP preference is on, and f_jpg when it is off. getSmallPic adds a
 * 200 by 200 resize segment, and getZybBigPic uses a different host with a .jpg extension. Every
 * method first lets Robust PatchProxy return a patched result.
 */
package com.dradenor.fusesearch.utils;

import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;

public class NetImgUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String NEW_SUFFIX_WEBP = "f_webp";

    public static String getBigPic(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 50758, new Class[]{String.class}, String.class);
        // Delegates with z set to true, so WebP is used whenever the preference enables it.
        return proxy.isSupported ? (String) proxy.result : getBigPic(str, true);
    }

    public static String getBigPic(String str, boolean z) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 50756, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The prefix check matches both http and https addresses.
        if (str.startsWith("http")) {
            return str;
        }
        Object[] objArr = new Object[2];
        objArr[0] = str;
        objArr[1] = PreferenceUtils.getBoolean(LibPreference.USE_WEBP) && z ? NEW_SUFFIX_WEBP : "f_jpg";
        return String.format("https://img-cdn.example/%s@%s", objArr);
    }

    public static String getSmallPic(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 50759, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http")) {
            return str;
        }
        Object[] objArr = new Object[2];
        objArr[0] = str;
        objArr[1] = PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : "f_jpg";
        return String.format("https://img-cdn.example/%s@s_0,w_200,h_200,%s", objArr);
    }

    public static String getZybBigPic(String str, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 50757, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http")) {
            return str;
        }
        String str2 = ".jpg";
        PreferenceUtils.getBoolean(LibPreference.USE_WEBP);
        return String.format("https://img.example/%s%s", str, str2);
    }
}
