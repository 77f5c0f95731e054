/*
 * Measures elapsed time in milliseconds from a nanosecond start value taken with nowNanos, which
 * reads the boot-based clock.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class ElapsedTimeUtils {
    /**
     * E.g. 2,500,000 ns times 1e-6 gives 2.5 ms.
     */
    private static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10, 6);

    public static double elapsedMillis(long startNanos) {
        return (nowNanos() - startNanos) * NANOS_TO_MILLIS;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
