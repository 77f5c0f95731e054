/*
 * Static helpers that report the device's full physical screen size, density and diagonal. Each
 * helper first offers the call to PatchProxy and returns the patch result when it is supported.
 * getRealScreenSize reads the display's real size, and both the size string and the diagonal are
 * derived from it. The size and density strings are kept in static fields after the first read, so
 * later calls return them without touching the Context.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceScreenInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty means not yet computed; the static block sets each of these fields to empty so the
     * isEmpty checks below start out true.
     */
    private static String screenSizeCache;

    private static String densityCache;

    private static String diagonalCache;

    static {
        screenSizeCache = "";
        densityCache = "";
        diagonalCache = "";
    }

    public static Point getRealScreenSize(Context context) {
        Class[] clsArr = {Context.class};
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17365, clsArr, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        Point point = new Point();
        // "window" is Context.WINDOW_SERVICE; getRealSize reports the full display, including
        // system decoration areas such as the navigation bar.
        try {
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealSize(point);
        } catch (Exception unused) {
        }
        return point;
    }

    public static String getScreenDiagonal(Context context) {
        Class[] clsArr = {Context.class};
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17366, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(diagonalCache)) {
            try {
                Point realScreenSize = getRealScreenSize(context);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Pixels divided by dpi gives inches, so the result is the diagonal in inches; for
                // example, 1080x2340 at 400 dpi on both axes gives sqrt(2.7^2 + 5.85^2), about
                // 6.44.
                return "" + Math.sqrt(Math.pow(realScreenSize.x / displayMetrics.xdpi, 2.0d) + Math.pow(realScreenSize.y / displayMetrics.ydpi, 2.0d));
            } catch (Exception unused) {
            }
        }
        // Reached when the cache is already set or when the computation above throws.
        return diagonalCache;
    }

    public static String getScreenDensity(Context context) {
        Class[] clsArr = {Context.class};
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17367, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(densityCache)) {
            densityCache = "" + context.getResources().getDisplayMetrics().density;
        }
        return densityCache;
    }

    public static String getScreenSizeString(Context context) {
        Class[] clsArr = {Context.class};
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 17364, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(screenSizeCache)) {
            Point realScreenSize = getRealScreenSize(context);
            // Height comes first, so a real size of 1080 by 2340 is stored as "2340x1080"; a
            // failed read is stored as "0x0".
            screenSizeCache = realScreenSize.y + "x" + realScreenSize.x;
        }
        return screenSizeCache;
    }
}
