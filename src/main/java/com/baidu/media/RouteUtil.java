package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks on router links.
 */
public final class RouteUtil {

    private RouteUtil() {
    }

    /**
     * Whether the link is a small-math route: it carries the "smallmath" query parameter set to 1, or
     * names "smallmath" in its path. An empty or unparsable link is not.
     */
    public static boolean isSmallMathRoute(String page) {
        if (TextUtils.isEmpty(page)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(page);
            if ("1".equals(uri.getQueryParameter("smallmath"))) {
                return true;
            }
            String path = uri.getPath();
            return path != null && path.toLowerCase().contains("smallmath");
        } catch (Exception e) {
            return false;
        }
    }
}
