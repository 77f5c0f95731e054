/*
 * Normalizes a value for the older log format: null, empty or "NA" becomes the empty string, and
 * any other value is returned unchanged.
 */
package com.dradenor.net.perf;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description 兼容过去的日志上报
 */
public class RLogReportAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String UNKNOWN_STR = "NA";

    public String getRLogReportStr(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 54381, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, "NA" gives "" and "wifi" gives "wifi".
        if (!TextUtils.isEmpty(str) && !"NA".equals(str)) {
            return str;
        }
        return "";
    }
}
