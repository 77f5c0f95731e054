package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static logging helpers that share one TaggedLogger. moduleName is passed through as the first
 * logger argument.
 */
public class LogUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger logger = new TaggedLogger("flutter_module", true);

    /**
     * Any Throwable from the logger is caught and printed to stderr, so logging never throws into
     * the caller. The two methods below follow the same rule.
     */
    public static void logInfo(String moduleName, String info) {
        if (!PatchProxy.proxy(new Object[]{moduleName, info}, null, changeQuickRedirect, true, 18229, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                logger.i(moduleName, info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void logError(String moduleName, String error) {
        if (!PatchProxy.proxy(new Object[]{moduleName, error}, null, changeQuickRedirect, true, 18231, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                logger.e(moduleName, error);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void logThrowable(String moduleName, Throwable tr) {
        if (!PatchProxy.proxy(new Object[]{moduleName, tr}, null, changeQuickRedirect, true, 18232, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            try {
                logger.e(moduleName, tr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
