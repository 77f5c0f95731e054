/*
 * Detects a particular multi-window display mode by searching the printed text of an Android
 * Configuration for either of two marker substrings. The landscape variants also require the
 * orientation to be landscape. The overloads without arguments read the application's
 * configuration. The overloads taking an Activity read that activity's own resources, which can
 * differ per window. Every method first offers the call to PatchProxy and, when a patch supports
 * it, returns the patched boolean instead.
 */
package com.baidu.homework.common.utils.hw;

import android.app.Activity;
import android.content.res.Configuration;

import com.baidu.homework.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HWMultWindowMagicUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否是华为多窗口大窗口模式
     */
    public static boolean isHwMultiwindowMagic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9967, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The markers can match anywhere in Configuration.toString(), so any printed field whose
        // text contains either substring counts as a match.
        String file = BaseApplication.getApplication().getResources().getConfiguration().toString();
        if (file.contains("hwMultiwindow-magic") || file.contains("hw-magic-windows")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是华为多窗口大窗口模式，横屏状态下
     */
    public static boolean isHwMultiwindowMagicLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9969, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Configuration configuration = BaseApplication.getApplication().getResources().getConfiguration();
        String file = configuration.toString();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so a portrait or undefined
        // orientation returns false even when a marker is present.
        if ((file.contains("hwMultiwindow-magic") || file.contains("hw-magic-windows")) && configuration.orientation == 2) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是华为多窗口大窗口模式
     */
    public static boolean isHwMultiwindowMagic(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9968, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The activity must be non-null, because its resources supply the configuration of its own
        // window.
        String file = activity.getResources().getConfiguration().toString();
        if (file.contains("hwMultiwindow-magic") || file.contains("hw-magic-windows")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是华为多窗口大窗口模式，横屏状态下
     */
    public static boolean isHwMultiwindowMagicLandscape(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9970, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Configuration configuration = activity.getResources().getConfiguration();
        String file = configuration.toString();
        if ((file.contains("hwMultiwindow-magic") || file.contains("hw-magic-windows")) && configuration.orientation == 2) {
            return true;
        }
        return false;
    }
}
