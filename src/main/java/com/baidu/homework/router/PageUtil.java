/*
 * Rewrites a URI's path to a route registered in Page.schemeList, and reads the live web router
 * scheme and host from the application's manifest meta-data. replacePage passes the URI path to
 * findPage. The two getters both call getManifestHolderValue, each with its own fixed key. Every
 * method first calls PatchProxy.proxy, and when that reports isSupported it returns the patch's
 * result instead of running its own body.
 */
package com.baidu.homework.router;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Names of the application meta-data entries to read. They must match the manifest's meta-data
     * names exactly.
     */
    private static final String MANIFEST_HOLDER_SCHEMA = "LIVE_WEB_ROUTER_SCHEMA";
    public static final String MANIFEST_HOLDER_HOST = "LIVE_WEB_ROUTER_HOST";

    /**
     * Returns the first entry of Page.schemeList that contains tag as a substring. For a null or
     * empty tag, or when nothing matches, it returns "". Example: tag "/index/home" matches
     * "/app/index/home", and so does "/home", while "/app/index/home/x" matches nothing.
     */
    private static String findPage(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 16106,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        // Logs every registered path before matching, so the log shows what the tag was compared
        // against.
        for (String scheme : Page.schemeList) {
            Logger.d("router: find page: " + scheme);
        }
        Logger.d("router: target path: " + tag);
        for (String scheme : Page.schemeList) {
            if (scheme.contains(tag)) {
                return scheme;
            }
        }
        return "";
    }

    /**
     * return live web router host
     */
    public static String getLiveWebRouterHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16102, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getManifestHolderValue(MANIFEST_HOLDER_HOST);
    }

    /**
     * live web router 协议头
     */
    public static String getLiveWebRouterSchema() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16103, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getManifestHolderValue(MANIFEST_HOLDER_SCHEMA);
    }

    /**
     * return Application meta-data value for key
     */
    private static String getManifestHolderValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16104,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Context context = AppContext2.getApplication();
        ApplicationInfo applicationInfo = null;
        // Lookup failures leave applicationInfo null, and the method then returns "" instead of
        // throwing. A NullPointerException here, e.g. from a null context, is swallowed without
        // logging.
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
        Logger.d("待获取的key:" + key);
        String value = "";
        if (applicationInfo != null) {
            // Bundle.getString returns null for an absent key, so callers can get null as well as
            // "".
            value = applicationInfo.metaData.getString(key);
        }
        Logger.d("获取的value:" + value);
        return value;
    }

    /**
     * parse url and replace with local path get from {@link Page}
     */
    public static Uri replacePage(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 16105,
                new Class[]{Uri.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // Returns null, not the input, for a null uri or an unmatched path, so callers must keep
        // their own uri in that case.
        if (uri != null) {
            String newPage = findPage(uri.getPath());
            if (!TextUtils.isEmpty(newPage)) {
                String trueUrl = uri.buildUpon().encodedPath(newPage).build().toString();
                if (!TextUtils.isEmpty(trueUrl)) {
                    return Uri.parse(trueUrl);
                }
            }
        }
        return null;
    }
}
