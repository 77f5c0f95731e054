/*
 * Static front to one Logger created under the router TAG, offering debug and error calls with or
 * without a throwable; each first lets a Robust patch take over, otherwise forwarding message and
 * args unchanged.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;

public class HybridLogcat {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = Constants.TAG;
    /**
     * Created once at class load and shared by all four methods.
     */
    private static final Logger sLogger = LoggerFactory.getLogger(TAG);

    /**
     * args reaches the Logger as the same array, not re-spread into separate values.
     */
    public static void d(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, null, changeQuickRedirect, true, 43558, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        sLogger.d(message, args);
    }

    public static void e(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, null, changeQuickRedirect, true, 43560, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        sLogger.e(message, args);
    }

    /**
     * A leading Throwable makes calls resolve here rather than to d(String, Object...), since a
     * Throwable is not a String.
     */
    public static void d(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, null, changeQuickRedirect, true, 43559, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        sLogger.d(throwable, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, null, changeQuickRedirect, true, 43561, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        sLogger.e(throwable, message, args);
    }
}
