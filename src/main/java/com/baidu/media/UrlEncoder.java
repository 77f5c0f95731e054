/*
 * Form-encodes strings for URLs, with UTF-8 as the default charset and an empty result for empty
 * input.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encode(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 36916, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses URLEncoder's form encoding, so for example "a b&c" becomes "a+b%26c".
        return encodeWithCharset(content, "UTF-8");
    }

    public static String encodeWithCharset(String content, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, charset}, null, changeQuickRedirect, true, 36917, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both null and "" return "" without calling URLEncoder.
        if (content == null || content.length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(content, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name comes out as an unchecked AssertionError that wraps the
            // checked exception. UTF-8, which every Java platform must support, never reaches this
            // branch.
            throw new AssertionError(e);
        }
    }
}
