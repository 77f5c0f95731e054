/*
 * Sends messages for one module to a shared TaggedLogger at debug, warn, info or error level,
 * always under the same fixed module name. Each of these four methods first offers its call to
 * PatchProxy with its own numeric id. When the result reports isSupported, the method returns and
 * nothing is logged here.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlowLogger {
    /**
     * Each logging method passes this to PatchProxy along with that method's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String MODULE_NAME = "进教室流程";
    private static final TaggedLogger logger = new TaggedLogger("ERLog_enter", true);

    public static void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 13050, new Class[]{String.class}, Void.TYPE).isSupported) return;
        logger.d(MODULE_NAME, msg);
    }

    public static void warn(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 13051, new Class[]{String.class}, Void.TYPE).isSupported) return;
        logger.w(MODULE_NAME, msg);
    }

    public static void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 13052, new Class[]{String.class}, Void.TYPE).isSupported) return;
        logger.i(MODULE_NAME, msg);
    }

    public static void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 13053, new Class[]{String.class}, Void.TYPE).isSupported) return;
        logger.e(MODULE_NAME, msg);
    }

    public static void placeholder(String msg) {
        // intentionally does nothing
    }
}
