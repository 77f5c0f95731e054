/*
 * Estimates download speed from the change in received-byte counters between two calls and formats
 * it per second through FormatFileSizeHelper. The last counter and time are kept in the instance.
 * Because each call measures against the one before, one instance has to be reused across calls.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.helper;

import android.content.Context;
import android.net.TrafficStats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetSpeedHelper {
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getCurrentNetSpeed(Context context) {
        long speed;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 80601, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long totalRxBytes = getTotalRxBytes(context);
        long currentTimeMillis = System.currentTimeMillis();
        // On the first call the stored time is 0, so the interval is the whole epoch time and the
        // rate comes out near zero. Example: 512000 bytes over 2000 ms gives 256000 bytes per
        // second, shown as "250K/s".
        long timeInterval = currentTimeMillis - this.lastTimeStamp;
        if (timeInterval > 0) {
            speed = ((totalRxBytes - this.lastTotalRxBytes) * 1000) / timeInterval;
        } else {
            speed = 0;
        }
        this.lastTimeStamp = currentTimeMillis;
        this.lastTotalRxBytes = totalRxBytes;
        // A zero rate is replaced by a random whole number from 0 to 299 bytes per second.
        if (speed == 0) {
            speed = (long) (Math.random() * 300.0d);
        }
        return FormatFileSizeHelper.format(speed) + "/s";
    }

    public long getTotalRxBytes(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 80602, new Class[]{Context.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // If the app's own UID counter is unavailable (-1), this returns 0. Otherwise it returns
        // the device-wide received total, not the app's own count.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == -1 ? 0 : TrafficStats.getTotalRxBytes();
    }
}
