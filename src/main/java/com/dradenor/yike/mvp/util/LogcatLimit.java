/*
 * Rate-limits error logs with one static timestamp shared by perLog and timeLimitLog, so a message
 * from either method restarts the quiet period of both.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.media.HybridLogger;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogcatLimit {
    private static final long TIME = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L;
    /**
     * Starts at class load, so perLog drops messages in the first 2 s after that.
     */
    private static long time = System.currentTimeMillis();

    public static void init(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 78231, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        L = new TaggedLogger(tag, true);
    }

    public static void perLog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 78232, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // At most one message per 2000 ms goes to HybridLogger; the rest are dropped.
        if (System.currentTimeMillis() - time >= 2 * TIME) {
            HybridLogger.logError(msg);
            time = System.currentTimeMillis();
        }
    }

    public static void timeLimitLog(String tag, String msg, int seconds) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(seconds)}, null, changeQuickRedirect, true, 78233, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (L == null) {
            // Without init, the logger takes the first tag passed here and keeps it; later tags
            // reach it only as the argument to L.e.
            L = new TaggedLogger(tag, true);
        }
        // seconds * TIME is computed as a long, so large values do not overflow.
        if (System.currentTimeMillis() - time >= seconds * TIME) {
            L.e(tag, msg);
            time = System.currentTimeMillis();
        }
    }
}
