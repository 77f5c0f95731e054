/*
 * Detects a special window mode by searching the text form of the current Configuration for either
 * "hwMultiwindow-magic" or "hw-magic-windows". The Landscape variants also require landscape
 * orientation. The no-argument methods read the Application's configuration from BaseAppManager,
 * and the Activity overloads read that activity's resources.
 */
package com.dradenor.yk.utils;

import android.app.Activity;
import android.content.res.Configuration;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description 是否是华为魔术分屏加载
 */

public class HWMultWindowMagicUtil {
    /**
     * Redirect passed to PatchProxy.proxy by each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isHwMultiwindowMagic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 81879, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Configuration configuration = BaseAppManager.getApplication().getResources().getConfiguration();
        String configInfo = configuration.toString();
        // A plain substring match on Configuration.toString, so any configuration text containing
        // either string counts.
        return configInfo.contains("hwMultiwindow-magic") || configInfo.contains("hw-magic-windows");
    }

    public static boolean isHwMultiwindowMagicLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 81881, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Configuration configuration = BaseAppManager.getApplication().getResources().getConfiguration();
        String configInfo = configuration.toString();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; portrait or undefined orientation
        // gives false even when a marker is present.
        return (configInfo.contains("hwMultiwindow-magic") || configInfo.contains("hw-magic-windows")) && configuration.orientation == 2;
    }

    public static boolean isHwMultiwindowMagic(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 81880, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses the activity's own resources rather than the application's.
        Configuration configuration = activity.getResources().getConfiguration();
        String configInfo = configuration.toString();
        return configInfo.contains("hwMultiwindow-magic") || configInfo.contains("hw-magic-windows");
    }

    public static boolean isHwMultiwindowMagicLandscape(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 81882, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        String configInfo = configuration.toString();
        return (configInfo.contains("hwMultiwindow-magic") || configInfo.contains("hw-magic-windows")) && configuration.orientation == 2;
    }
}
