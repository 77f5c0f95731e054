package com.baidu.media;

import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * Reports an ad order submission that got neither a response nor an error within its deadline
 * (PurchaseLauncher's timeout path), with the deadline in milliseconds.
 */
public class OrderTimeoutReporter {
    private static final String EVENT_SUBMIT_TIMEOUT = "AD_ORDER_SUBMIT_TIMEOUT";

    public static void report(long resTime) {
        StatisticsBase.onNlogStatEvent(EVENT_SUBMIT_TIMEOUT, "resTime", String.valueOf(resTime));
    }
}
