/*
 * Detects whether the app runs in a magic-window mode by searching the string form of a resource
 * Configuration for either of two markers. The landscape variants also require landscape
 * orientation. Each method first defers to PatchProxy and returns the proxy's result when it is
 * supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.res.Configuration;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MultiWindowUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMagicWindow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26778, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Either marker in the configuration text is enough; no orientation is checked here.
        String configuration = BaseAppManager.getApplication().getResources().getConfiguration().toString();
        if (configuration.contains("hwMultiwindow-magic") || configuration.contains("hw-magic-windows")) {
            return true;
        }
        return false;
    }

    /**
     * Reads the application's configuration, whereas isMagicWindowLandscape reads the given
     * activity's, which may differ.
     */
    public static boolean isMagicWindowLandscapeApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26780, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Configuration configuration = BaseAppManager.getApplication().getResources().getConfiguration();
        String configuration2 = configuration.toString();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, and both the marker and landscape
        // must hold.
        if ((configuration2.contains("hwMultiwindow-magic") || configuration2.contains("hw-magic-windows")) && configuration.orientation == 2) {
            return true;
        }
        return false;
    }

    public static boolean isMagicWindowLandscape(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 26781, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The activity is dereferenced without a null check, so it must be non-null.
        Configuration configuration = activity.getResources().getConfiguration();
        String configuration2 = configuration.toString();
        if ((configuration2.contains("hwMultiwindow-magic") || configuration2.contains("hw-magic-windows")) && configuration.orientation == 2) {
            return true;
        }
        return false;
    }
}
