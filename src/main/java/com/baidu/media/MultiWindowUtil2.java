/*
 * Decides whether the app is in a magic window by searching the text form of the current resource
 * Configuration for either of two marker strings.
 */
package com.baidu.media;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MultiWindowUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    // Markers that appear in the configuration string while a magic window is active.
    private static final String MAGIC_KEYWORD = "hwMultiwindow-magic";
    private static final String MAGIC_KEYWORD_NEW = "hw-magic-windows";

    public static boolean isMultiWindowMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16855, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The configuration is read from the application's resources on every call, with nothing
        // cached. Text containing neither marker yields false.
        String configuration = BaseAppManager.getApplication().getResources().getConfiguration().toString();
        return configuration.contains(MAGIC_KEYWORD) || configuration.contains(MAGIC_KEYWORD_NEW);
    }
}
