/*
 * Wraps four android.util.Log levels so a message is written only when
 * BaseAppManager.isQaOrDebug() returns true; in other builds each call does nothing.
 */
package com.dradenor.yike.apm.log;

import android.util.Log;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class APMDebugLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void d(String tag, String msg) {
        // PatchProxy is asked first, and because && short-circuits, isQaOrDebug() and the Log call
        // run only when the proxy does not claim the call. The same pattern repeats in e, i and v.
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 58628, new Class[]{String.class, String.class}, Void.TYPE).isSupported && BaseAppManager.isQaOrDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 58629, new Class[]{String.class, String.class}, Void.TYPE).isSupported && BaseAppManager.isQaOrDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 58626, new Class[]{String.class, String.class}, Void.TYPE).isSupported && BaseAppManager.isQaOrDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 58627, new Class[]{String.class, String.class}, Void.TYPE).isSupported && BaseAppManager.isQaOrDebug()) {
            Log.v(tag, msg);
        }
    }
}
