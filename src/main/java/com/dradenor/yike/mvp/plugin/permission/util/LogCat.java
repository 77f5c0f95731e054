/*
 * Sends permission-check messages to a logger tagged "Permission" under the sub-tag "check",
 * unless a Robust patch handles e first.
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogCat {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("Permission", true);

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect,
                true, 73266, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        logger.e("check", msg);
    }

}
