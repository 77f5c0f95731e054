/*
 * Reads the display size in pixels through the application context's WindowManager, one method per
 * axis. Each defers to PatchProxy first and returns -1 when no WindowManager is available.
 */
package com.baidu.media;

import android.graphics.Point;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.tools.AppContext;

public final class ScreenUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37849, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService("window");
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // getRealSize gives the full display size without subtracting system decorations such as
        // the navigation bar, so it can exceed the app's window size.
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37850, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService("window");
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // Same steps as the width, but reads the vertical axis.
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
