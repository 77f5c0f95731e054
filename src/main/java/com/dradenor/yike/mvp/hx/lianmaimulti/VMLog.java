/*
 * Static debug, error and warning helpers that forward the tag and message unchanged to one shared
 * logger. Each passes a null receiver and the static flag to PatchProxy, which may take over the
 * call.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VMLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single logger for the whole process, created when the class loads and shared by all three
     * methods.
     */
    private static TaggedLogger logger = new TaggedLogger("livingRoom", true);


    /**
     * The message is logged as given; no format arguments are applied.
     */
    public static void d(String tag, String format) {
        if (PatchProxy.proxy(new Object[]{tag, format}, null, changeQuickRedirect, true, 66124, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d(tag, format);
    }

    public static void e(String tag, String format) {
        if (PatchProxy.proxy(new Object[]{tag, format}, null, changeQuickRedirect, true, 66126, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(tag, format);
    }

    public static void w(String tag, String format) {
        if (PatchProxy.proxy(new Object[]{tag, format}, null, changeQuickRedirect, true, 66125, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.w(tag, format);
    }

}
