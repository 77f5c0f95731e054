/*
 * Debounces taps with three independent static timestamps, one per isFastClick method, so separate
 * controls are throttled without affecting each other. Each method first lets PatchProxy supply a
 * result; otherwise it compares the current time with its own previous call and records the new
 * time. The timestamps are shared by every caller in the process.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClickThrottle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds of the previous call; starting at zero makes the first call return false.
     */
    private static long lastClickTimeFirst;
    private static long lastClickTimeSecond;
    private static long lastClickTimeThird;

    public static boolean isFastClickFirst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13379, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Inclusive one-second window: calls at 5000 and 5800 ms give 800 <= 1000, so the result
        // is true; the timestamp is refreshed even then, so steady rapid tapping stays blocked.
        boolean z = System.currentTimeMillis() - lastClickTimeFirst <= 1000;
        lastClickTimeFirst = System.currentTimeMillis();
        return z;
    }

    public static boolean isFastClickSecond() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13381, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean z = System.currentTimeMillis() - lastClickTimeSecond <= 1000;
        lastClickTimeSecond = System.currentTimeMillis();
        return z;
    }

    public static boolean isFastClickThird() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13380, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean z = System.currentTimeMillis() - lastClickTimeThird <= 1000;
        lastClickTimeThird = System.currentTimeMillis();
        return z;
    }
}
