/*
 * Routes study-room logging to LivingRoomLogger, with d at debug level and e at error level; both
 * build their tag through tag, so every entry carries the "SSR-" prefix.
 */
package com.dradenor.yike.mvp.ssr.config;

import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SsrLog {

    /**
     * Read by all three guards below; when one reports isSupported, the method returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String pre = "SSR-";

    /**
     * Prepends the prefix to the caller's tag, e.g. "cs-ssrAnswerQuestion" becomes
     * "SSR-cs-ssrAnswerQuestion"; string concatenation turns a null tag into "SSR-null".
     */
    public static String tag(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 77662, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return pre + tag;
    }

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 77663, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 77664, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.error(tag(tag), msg);
    }
}
