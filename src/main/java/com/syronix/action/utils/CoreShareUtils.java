/*
 * Resolves the app's display name from the package manager label, falling back to a fixed name. A
 * Robust patch proxy can replace the whole lookup first.
 */
package com.syronix.action.utils;

import android.content.Context;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CoreShareUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAppName() {
        // When an installed patch supports this method, its result is returned as is and the
        // lookup below never runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 17650, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Context application = BaseAppManager.getApplication();
        // Without an application Context, or when the label lookup throws anything, control falls
        // through to the fixed name below.
        if (application != null) {
            try {
                return String.valueOf(application.getPackageManager().getApplicationLabel(application.getApplicationInfo()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return "学习宝";
    }
}
