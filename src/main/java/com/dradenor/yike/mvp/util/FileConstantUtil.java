/*
 * Appends common query parameters to a URL: screen width and height, a page version flag, an
 * optional tips flag and isCloseFileProtocol. The result goes through WebViewUtils.rewriteUrl, and
 * any original fragment is put back at the end.
 */
package com.dradenor.yike.mvp.util;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.media.WebViewUtils;
import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FileConstantUtil {

    public static final String ZYB_LIVE_FILE = "file://";

    public static final String ZYB_LIVE_CACHE_SCHEME = "zybliveprotocol://";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String addFileCommonParam(final String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 78177, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The URL is rebuilt from its scheme and encoded scheme-specific part, which leaves out
        // the fragment, so the new parameters land before any '#'.
        Uri parse = Uri.parse(str);
        String fragment = parse.getFragment();
        String scheme = parse.getScheme();
        String encodedSchemeSpecificPart = parse.getEncodedSchemeSpecificPart();
        String str2 = scheme + ":" + encodedSchemeSpecificPart;
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append((str2.contains("?") ? "&" : "?") + "deviceW=" + ScreenUtil.getScreenWidth() + "&deviceH=" + ScreenUtil.getScreenHeight() + "&H5WebPageV=1.5");
        sb.append(HWNetwork.isEnableTips() ? "&__tips__=1" : "");
        sb.append("&isCloseFileProtocol=1");
        String sb2 = sb.toString();
        String rewritten = WebViewUtils.rewriteUrl(sb2);
        // An empty rewrite result falls back to the unrewritten URL; the fragment is appended only
        // when it is non-empty.
        String str3 = (TextUtils.isEmpty(rewritten) ? sb2 : rewritten) + (!TextUtils.isEmpty(fragment) ? "#" + fragment : "");
        return str3;
    }
}
