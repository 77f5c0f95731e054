/*
 * Throttles error logging per tag: a message goes out only when at least interval ms have passed
 * since that tag's last logged message.
 */
package com.dradenor.yike.mvp.util;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class LogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    static ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public static void perLog(@NonNull String tag, String msg, int interval) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(interval)}, null, changeQuickRedirect, true, 78227, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (times.get(tag) == null) {
            // A new tag starts at 0, so its first message always passes.
            times.put(tag, 0L);
        }
        // intervals below 50ms are raised to 50ms; non-positive intervals log every time
        if (interval < 50 && interval > 0) {
            interval = 50;
        } else if (interval <= 0) {
            L.e(tag, msg);
            return;
        }
        // With an interval of 20 raised to 50, calls at t, t+30 and t+60 log at t and t+60.
        if (System.currentTimeMillis() - times.get(tag).longValue() >= interval) {
            L.e(tag, msg);
            times.put(tag, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
