/*
 * Holds the latest frame rate and the longest main-thread dispatch time in static fields. Each is
 * stamped on write and read once through a getter that clears it. A reading older than
 * VALID_TIME_DIFF (2000 ms) is reported as -1.
 */
package com.dradenor.yike.apm.monitor.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZYBLiveAPMUIRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static long sMaxTime;

    private static long sMaxTimeUpdateStamp;

    private static int sFps;

    private static long sFpsUpdateStamp;

    private static long VALID_TIME_DIFF = 2000L;

    public ZYBLiveAPMUIRecorder() {
    }

    public static void recordFps(int fps) {
        if (!PatchProxy.proxy(new Object[]{fps}, null, changeQuickRedirect, true, 58695, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            sFps = fps;
            sFpsUpdateStamp = System.currentTimeMillis();
        }
    }

    public static int getFps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58696, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (System.currentTimeMillis() - sFpsUpdateStamp > VALID_TIME_DIFF) {
            return -1;
        } else {
            int fps = sFps;
            sFps = 0;
            sFpsUpdateStamp = 0L;
            return fps;
        }
    }

    public static void recordTime(long start, long end) {
        if (!PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, 58693, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // Keeps the longest span since the last consumeTime; for spans of 30, 120 and 50 it
            // holds 120.
            sMaxTime = Math.max(sMaxTime, end - start);
            sMaxTimeUpdateStamp = System.currentTimeMillis();
        }
    }

    public static long consumeTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58694, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else if (System.currentTimeMillis() - sMaxTimeUpdateStamp > VALID_TIME_DIFF) {
            return -1L;
        } else {
            long maxTime = sMaxTime;
            sMaxTime = 0L;
            sMaxTimeUpdateStamp = 0L;
            return maxTime;
        }
    }
}
