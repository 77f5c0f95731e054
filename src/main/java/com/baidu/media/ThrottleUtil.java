/*
 * Throttle check built on a single static timestamp shared by all callers.
 */
package com.baidu.media;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 节流工具：距上次调用不超过给定间隔时返回 true
 */
public class ThrottleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastCallTime = 0;

    /**
     * Always records now after comparing, so repeated calls keep extending the window. With
     * intervalMs 500, calls at 1000 and 1400 ms return true for the second. The first call
     * compares against zero.
     */
    public static boolean isWithinInterval(int intervalMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intervalMs}, (Object)null, changeQuickRedirect, true, 16846, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            long now = SystemClock.elapsedRealtime();
            boolean isWithinInterval = now - lastCallTime <= (long)intervalMs;
            lastCallTime = now;
            return isWithinInterval;
        }
    }
}
