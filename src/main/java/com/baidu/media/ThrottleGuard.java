package com.baidu.media;

import android.os.SystemClock;

public class ThrottleGuard {
    public static long lastCheckTime = -1;

    public static boolean isThrottled() {
        synchronized (ThrottleGuard.class) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Returns true within 3000 ms of the last unthrottled call. Only an unthrottled call
            // resets the timer.
            if (elapsedRealtime - lastCheckTime < 3000) {
                return true;
            }
            lastCheckTime = elapsedRealtime;
            return false;
        }
    }
}
