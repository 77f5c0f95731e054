/*
 * Reports the screen size measured four ways, from the application context or the activity, and as
 * the real full display or the usable display area. statScreenSize gathers all four through
 * private helpers, formats them as eight label and value strings, and sends them in one
 * StatEventGroup.stat call under PerfStats.screenSizeTag. Each helper first asks PatchProxy, and
 * when the changeQuickRedirect hook supports the call, that result replaces the local measurement.
 */
package com.dradenor.yike.mvp.common.log;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.media.AppContext2;
import com.baidu.media.LogEvent;
import com.baidu.media.PerfStats;
import com.baidu.media.StatEventGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveRoomStatLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void statScreenSize(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 63542, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from the measurements or from the stat call is printed and swallowed, so a
        // failed report never reaches the caller.
        try {
            // Label/value pairs for each way of measuring the screen
            String[] values = new String[8];
            values[0] = "appReal";
            // All four measurements are taken before any string is built. The app variants do not
            // measure through the activity: they pass it only to PatchProxy and read the
            // application from AppContext2.
            DisplayMetrics appDisplayMetricsReal = getAppDisplayMetricsReal(activity);
            DisplayMetrics appDisplayMetrics = getAppDisplayMetrics(activity);
            DisplayMetrics activityDisplayMetricsReal = getActivityDisplayMetricsReal(activity);
            DisplayMetrics activityDisplayMetrics = getActivityDisplayMetrics(activity);
            LogEvent screenSizeTag = PerfStats.screenSizeTag;
            // For a real display of 1080 by 2340 pixels this gives "w:1080, h:2340". Labels sit at
            // even indices and each value at the next odd index.
            values[1] = "w:" + appDisplayMetricsReal.widthPixels + ", h:" + appDisplayMetricsReal.heightPixels;
            values[2] = "appDisplay";
            values[3] = "w:" + appDisplayMetrics.widthPixels + ", h:" + appDisplayMetrics.heightPixels;
            values[4] = "activityReal";
            values[5] = "w:" + activityDisplayMetricsReal.widthPixels + ", h:" + activityDisplayMetricsReal.heightPixels;
            values[6] = "activityDisplay";
            values[7] = "w:" + activityDisplayMetrics.widthPixels + ", h:" + activityDisplayMetrics.heightPixels;
            // The array order is the label/value pairing the stat receives, so new measurements
            // must be added as a label and value pair to keep the alternation.
            StatEventGroup.stat(screenSizeTag, true, values);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Full display size as seen through the application context rather than the activity.
     */
    private static DisplayMetrics getAppDisplayMetricsReal(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 63543, new Class[]{Activity.class}, DisplayMetrics.class);
        return proxy.isSupported ? (DisplayMetrics) proxy.result : getRealDisplayMetrics(AppContext2.getApplication());
    }

    /**
     * Full display size as seen through the given activity's window service.
     */
    private static DisplayMetrics getActivityDisplayMetricsReal(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 63545, new Class[]{Activity.class}, DisplayMetrics.class);
        return proxy.isSupported ? (DisplayMetrics) proxy.result : getRealDisplayMetrics(activity);
    }

    /**
     * Usable display size as seen through the application context.
     */
    private static DisplayMetrics getAppDisplayMetrics(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 63544, new Class[]{Activity.class}, DisplayMetrics.class);
        return proxy.isSupported ? (DisplayMetrics) proxy.result : getDisplayMetrics(AppContext2.getApplication());
    }

    /**
     * Usable display size as seen through the given activity.
     */
    private static DisplayMetrics getActivityDisplayMetrics(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 63546, new Class[]{Activity.class}, DisplayMetrics.class);
        return proxy.isSupported ? (DisplayMetrics) proxy.result : getDisplayMetrics(activity);
    }

    /**
     * Fills a new DisplayMetrics with getRealMetrics, the whole default display including areas
     * used by system decorations. "window" is the Context.WINDOW_SERVICE key. If the service is
     * null, the call throws, and statScreenSize catches the exception.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 63547, new Class[]{Context.class}, DisplayMetrics.class);
        if (proxy.isSupported) {
            return (DisplayMetrics) proxy.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Uses getMetrics, the area available to the app, which can be smaller than the real size when
     * system bars are left out.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 63548, new Class[]{Context.class}, DisplayMetrics.class);
        if (proxy.isSupported) {
            return (DisplayMetrics) proxy.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
