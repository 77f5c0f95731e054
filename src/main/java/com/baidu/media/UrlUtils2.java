/*
 * Extracts a lower-cased file extension from a URL. It drops the fragment and the query, keeps the
 * last path segment and returns the text after that segment's last dot.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Get extension of url, like jpg, png ...
     * if url doesn't have a extension,return ""
     */
    public static String getFileExtension(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 25598, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = url.toLowerCase();
        if (!fileName.isEmpty()) {
            int indexOf = fileName.lastIndexOf('#');
            // A cut is made only when the mark is past index 0, so a URL that starts with '#' or
            // '?' keeps that character.
            if (indexOf > 0) {
                fileName = fileName.substring(0, indexOf);
            }
            int indexOf2 = fileName.lastIndexOf('?');
            if (indexOf2 > 0) {
                fileName = fileName.substring(0, indexOf2);
            }
            int indexOf3 = fileName.lastIndexOf('/');
            if (indexOf3 >= 0) {
                fileName = fileName.substring(indexOf3 + 1);
            }
            if (!fileName.isEmpty()) {
                int indexOf4 = fileName.lastIndexOf('.');
                if (indexOf4 >= 0) {
                    // Only the last dot counts: "a.tar.gz" gives "gz", while "readme" and "file."
                    // both give "".
                    return fileName.substring(indexOf4 + 1);
                }
            }
        }
        return "";
    }
}
