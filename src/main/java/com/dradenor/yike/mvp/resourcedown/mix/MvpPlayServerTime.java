package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.homework.common.utils.DateUtils;

/**
 * The server's time as the room knows it, for the guard's temporary data update.
 */
public final class MvpPlayServerTime {

    private MvpPlayServerTime() {
    }

    /** The approximate server time in milliseconds (the device clock corrected by the server's offset). */
    public static double getServoTime() {
        return DateUtils.getApproximateServerTimeMillis();
    }
}
