/*
 * Flags calls made on the main thread: it logs an error naming the method, and debug builds also
 * throw IllegalThreadStateException.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.iot.tools.AppUtils;

public class ThreadGuard {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void assertNotMainThread(String method) {
        // The check is skipped when PatchProxy reports the call as supported; off the main thread
        // nothing happens.
        if (!PatchProxy.proxy(new Object[]{method}, null, changeQuickRedirect, true, 38086, new Class[]{String.class}, Void.TYPE).isSupported && ThreadUtils2.isMainThread()) {
            LoggerHolder.Companion.getCurrent().error("ThreadChecker", "verify failed: it is not main thread: " + method);
            if (AppUtils.isDebugApp()) {
                throw new IllegalThreadStateException("should not be called on main thread: " + method);
            }
        }
    }
}
