/*
 * Resolves the application's display name. It prefers the label resource from the package info and
 * falls back to the app_name string resource. Both methods first let Robust PatchProxy return a
 * patched result.
 */
package com.dradenor.fusesearch.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.R;
import com.dradenor.homework.api.ApiReplaceRule;

public class PackageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAppName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 50760, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context != null) {
            try {
                // Any failure looking up the package or its label falls through to configAppName.
                // A null context skips this lookup and ends in an empty string.
                return context.getString(ApiReplaceRule.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).applicationInfo.labelRes);
            } catch (Exception unused) {
            }
        }
        return configAppName(context);
    }

    private static String configAppName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 50761, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null context yields an empty string rather than an exception.
        return context != null ? context.getString(R.string.app_name) : "";
    }
}
