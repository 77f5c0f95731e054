package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Makes a download URL safe to request and to compare: characters outside the URL syntax (spaces, non-ASCII text)
 * are percent-encoded, while the URL's own delimiters and existing escapes are kept.
 */
public final class SafeUrlUtil {
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%;$";

    private SafeUrlUtil() {
    }

    /** The encoded URL; null and "" are returned as they are. */
    public static String toSafeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.encode(url, ALLOWED_URI_CHARS);
    }
}
