/*
 * Throttles error logging: a message is logged with a pickUp prefix only if more than 300 ms
 * passed since the last logged one; others are dropped.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;

/**
 * 日志输出
 */
public class LogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 0, so the first call logs; after a log at 1000 ms, a call at 1200 is dropped and
     * one at 1301 logs.
     */
    private static long time;

    public static void e(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 73840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (System.currentTimeMillis() - time > 300) {
            LogcatHelper.e("pickUp " + message);
            time = System.currentTimeMillis();
        }
    }
}
