/*
 * Static logging facade that forwards debug, warn and error messages, each with a caller tag, to
 * one shared TaggedLogger built with the tag livingRoom. Each method first hands its arguments to
 * Robust's PatchProxy and returns without logging when a patch reports that it handled the call.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LivingRoomLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once at class load and shared by all three methods.
     */
    private static TaggedLogger logger = new TaggedLogger("livingRoom", true);

    public static void debug(String TAG, String content) {
        if (PatchProxy.proxy(new Object[]{TAG, content}, null, changeQuickRedirect, true, 12918, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d(TAG, content);
    }

    public static void warn(String TAG, String content) {
        if (PatchProxy.proxy(new Object[]{TAG, content}, null, changeQuickRedirect, true, 12919, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.w(TAG, content);
    }

    public static void error(String TAG, String content) {
        if (PatchProxy.proxy(new Object[]{TAG, content}, null, changeQuickRedirect, true, 12920, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(TAG, content);
    }
}
