/*
 * Thin logging front end over LivingRoomLogger. Each level method prefixes the tag with
 * "RecoverV2_" and passes the text through msg(), which appends the current thread and the
 * milliseconds since the previous formatted line. The gap counter is one static field shared by
 * all callers and levels, so consecutive lines show the time between them.
 */
package com.dradenor.yike.mvp.container.signal.v2.log;

import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：信令恢复日志日志
 */

public class RecoverLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null Throwable logs the text "null"; a Throwable whose getMessage() is null also ends up
     * as "null" through string concatenation in msg().
     */
    public static void e(String tag, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, e}, null, changeQuickRedirect, true, 64991,
                new Class[]{String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        LivingRoomLogger.error(prefix + tag, msg(e == null ? "null" : e.getMessage()));
    }

    private static final String prefix = "RecoverV2_";

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 64988,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        LivingRoomLogger.debug(prefix + tag, msg(msg));
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 64989,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        LivingRoomLogger.warn(prefix + tag, msg(msg));
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 64990,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        LivingRoomLogger.error(prefix + tag, msg(msg));
    }

    /**
     * Example: msg("start") 250 ms after the previous call yields "start  <> " followed by the
     * current Thread's toString and " , spend: 250".
     */
    private static String msg(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 64992,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return msg + "  <> " + Thread.currentThread() + " , spend: " + elapsedMillis();
    }

    /**
     * Starts at 0, so the first formatted line's spend is the whole current epoch time in
     * milliseconds rather than a gap.
     */
    private static long lastTime = 0;

    // 距上次调用经过的毫秒数
    private static long elapsedMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64993, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reads and then overwrites lastTime on every call, so a log line at any level resets the
        // interval measured by the next one.
        long now = System.currentTimeMillis();
        long ret = now - lastTime;
        lastTime = now;
        return ret;
    }
}
