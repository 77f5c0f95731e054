/*
 * Reads one query parameter from a URL string through Uri, and names constants for the flowPond
 * and lastfrom keys and a plat value.
 */
package com.dradenor.imp.home.splash.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * IMP URL 工具类
 */
public class IMPUrlUtil {

    // 流量池子的标志
    public static final String FLOW_POND = "flowPond";

    // 推荐类  广告的来源
    public static final String LAST_FROM = "lastfrom";

    // plat 的类型
    public static final String PLAT = "zybAPP";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析 url 的参数
     */
    public static String safeGetQueryParameter(String url, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, tag}, null, changeQuickRedirect, true, 52001, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "" is returned only for an empty url or tag, or when the lookup throws. A URL that lacks
        // the tag gets null from getQueryParameter, not "".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tag)) {
            Uri uri = Uri.parse(url);
            try {
                return uri.getQueryParameter(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
