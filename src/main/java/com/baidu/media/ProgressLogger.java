/*
 * Routes debug and error messages through one shared TaggedLogger tagged ProgressLog, unless a
 * Robust PatchProxy takes the call first.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and non-final, so assigning another logger here redirects both logDebug and logError.
     */
    public static TaggedLogger logger = new TaggedLogger("ProgressLog", true);

    public static void logDebug(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 21661, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d(tag, message);
    }

    public static void logError(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 21662, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(tag, message);
    }
}
