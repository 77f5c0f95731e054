/*
 * Reports whether the calling thread is the main thread by comparing its id with the id of the
 * main Looper's thread. A supported PatchProxy result overrides this check.
 */
package com.dradenor.yike.mvp.util;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThreadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean inMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78289, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }
}
