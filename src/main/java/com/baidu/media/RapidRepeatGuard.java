/*
 * Reports whether a call comes within 500 ms of the previous one, using a single process-wide
 * timestamp shared by all callers.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RapidRepeatGuard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastCallTime;

    public static synchronized boolean isRapidRepeat() {
        synchronized (RapidRepeatGuard.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14708, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            boolean z = true;
            long currentTimeMillis = System.currentTimeMillis();
            // For example, a last call at 1000 ms and a current time of 1400 ms give a gap of 400,
            // so the call counts as a repeat. A gap of exactly 500 also counts, and the first call
            // is never a repeat because the timestamp starts at 0.
            if (currentTimeMillis - lastCallTime > 500) {
                z = false;
            }
            // The timestamp is updated even on a repeat, so calls every 300 ms keep returning
            // true.
            lastCallTime = currentTimeMillis;
            return z;
        }
    }
}
