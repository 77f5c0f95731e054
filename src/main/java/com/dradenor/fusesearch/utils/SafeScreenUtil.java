/*
 * Supplies screen metrics and dp, sp and px conversions through static methods that take the
 * application from BaseAppManager when no Context is passed. Real height, height, width and
 * density are measured once and kept in static fields; a stored value of zero or below counts as
 * unset, so the next call measures again. Each of these four getters falls back to the
 * application's resource DisplayMetrics if its first query throws. getScreenSize and
 * getVirtualNaviBarHeight are built on the cached getters, so they see whatever the cache first
 * captured.
 */
package com.dradenor.fusesearch.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SafeScreenUtil {
    /**
     * Handed to PatchProxy.proxy at the top of every method in this class; a result that reports
     * isSupported is returned in place of the method's own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel height from Display.getRealMetrics, the full display size without subtracting system
     * decorations; 0 until first measured.
     */
    private static int sRealScreenHeight;
    /**
     * Density, height and width caches; once positive they are returned as they are for the rest
     * of the process, so a later rotation or display change does not update them, the width on the
     * excluded model aside.
     */
    private static float sScreenDensity;
    private static int sScreenHeight;
    private static int sScreenWidth;

    public static int dp2px(float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 50802, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The no-Context overloads all pass the application context to their Context overload, so
        // they need no Activity.
        return dp2px(BaseAppManager.getApplication(), f);
    }

    public static int getRealScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50799, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (sRealScreenHeight > 0) {
            return sRealScreenHeight;
        } else {
            int screenHeightTemp = 0;
            try {
                Display display = ((WindowManager) BaseAppManager.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                screenHeightTemp = realMetrics.heightPixels;
            } catch (Exception e) {
                screenHeightTemp = BaseAppManager.getApplication().getResources().getDisplayMetrics().heightPixels;
            }
            // Stored even when 0, but the > 0 check above means a 0 is measured again on the next
            // call.
            sRealScreenHeight = screenHeightTemp;
            return screenHeightTemp;
        }
    }

    public static float getScreenDensity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50801, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        } else if (sScreenDensity > 0.0f) {
            return sScreenDensity;
        } else {
            float positionTemp = 0.0f;
            try {
                positionTemp = ScreenUtil.getScreenDensity(BaseAppManager.getApplication());
            } catch (Exception e) {
                positionTemp = BaseAppManager.getApplication().getResources().getDisplayMetrics().density;
            }
            sScreenDensity = positionTemp;
            return positionTemp;
        }
    }

    public static int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50800, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (sScreenHeight > 0) {
            return sScreenHeight;
        } else {
            int screenHeightTemp = 0;
            try {
                // ScreenUtil's value is preferred; only when it throws does the resource
                // DisplayMetrics value replace it, the same order used for density and width.
                screenHeightTemp = ScreenUtil.getScreenHeight(BaseAppManager.getApplication());
            } catch (Exception e) {
                screenHeightTemp = BaseAppManager.getApplication().getResources().getDisplayMetrics().heightPixels;
            }
            sScreenHeight = screenHeightTemp;
            return screenHeightTemp;
        }
    }

    public static String getScreenSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50797, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Real height comes first, then width, e.g. 2400 and 1080 give "2400x1080"; the height is
        // the real display height while the width comes from ScreenUtil or resources.
        return getRealScreenHeight() + "x" + getScreenWidth();
    }

    public static int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50798, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (sScreenWidth > 0 && !"TAH-AN00m".equals(Build.MODEL)) {
            // the cached width is never reused on this device model
            return sScreenWidth;
        } else {
            // Reached on the first call, while the cache holds 0, or on every call for the
            // excluded model; each pass overwrites sScreenWidth.
            int screenWidthTemp = 0;
            try {
                screenWidthTemp = ScreenUtil.getScreenWidth(BaseAppManager.getApplication());
            } catch (Exception e) {
                screenWidthTemp = BaseAppManager.getApplication().getResources().getDisplayMetrics().widthPixels;
            }
            sScreenWidth = screenWidthTemp;
            return screenWidthTemp;
        }
    }

    public static int px2dp(float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 50804, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return px2dp(BaseAppManager.getApplication(), f);
    }

    public static int px2sp(float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 50808, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return px2sp(BaseAppManager.getApplication(), f);
    }

    public static int sp2px(float f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 50806, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return sp2px(BaseAppManager.getApplication(), f);
    }

    public static int getVirtualNaviBarHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 50810, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The visible display frame is the window area left after system decorations; its bottom
        // edge is subtracted from the real height, e.g. 2400 - 2280 = 120 px. The activity's
        // window and decor view must exist, and the result is 0 when the frame reaches the bottom
        // of the display.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return getRealScreenHeight() - rect.bottom;
    }

    /**
     * Context overloads pass straight to ScreenUtil, so rounding and the returned value are
     * whatever ScreenUtil produces.
     */
    public static int dp2px(@NonNull Context context, float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 50803, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ScreenUtil.dp2px(context, dp);
    }

    public static int px2dp(@NonNull Context context, float px) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 50805, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ScreenUtil.px2dp(context, px);
    }

    public static int px2sp(@NonNull Context context, float px) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 50809, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ScreenUtil.px2sp(context, px);
    }

    public static int sp2px(@NonNull Context context, float sp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, changeQuickRedirect, true, 50807, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ScreenUtil.sp2px(context, sp);
    }
}
