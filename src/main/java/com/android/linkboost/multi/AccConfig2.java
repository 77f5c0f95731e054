package com.android.linkboost.multi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Default thresholds of the acceleration quality checks (detect windows, RTT limits, loss counts), used by
 * MeasureTracker where the app's AdditionalOptions do not override them. {@link #init} reads values that were
 * stored in the SDK's preferences over the built-in defaults.
 */
public class AccConfig2 {
    private static final String SP_NAME = "mpacc_config";

    private static volatile long primaryDetectTime = 5000L;
    private static volatile long secondaryDetectTime = 30000L;
    private static volatile long maxDetectRtt = 1000L;
    private static volatile long lossCount = 6L;
    private static volatile long disableAccAvgRtt = 300L;
    private static volatile long maxRttCount = 3L;
    /** Percent over the benchmark RTT that counts as an RTT exception. */
    private static volatile int rttDiffThreshold = 20;
    private static volatile long accBenchmarkRtt = 100L;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        primaryDetectTime = sp.getLong("primary_detect_time", primaryDetectTime);
        secondaryDetectTime = sp.getLong("secondary_detect_time", secondaryDetectTime);
        maxDetectRtt = sp.getLong("max_detect_rtt", maxDetectRtt);
        lossCount = sp.getLong("loss_count", lossCount);
        disableAccAvgRtt = sp.getLong("disable_acc_avg_rtt", disableAccAvgRtt);
        maxRttCount = sp.getLong("max_rtt_count", maxRttCount);
        rttDiffThreshold = sp.getInt("rtt_diff_threshold", rttDiffThreshold);
        accBenchmarkRtt = sp.getLong("acc_benchmark_rtt", accBenchmarkRtt);
    }

    public static long getPrimaryDetectTime() { return primaryDetectTime; }
    public static long getSecondaryDetectTime() { return secondaryDetectTime; }
    public static long getMaxDetectRtt() { return maxDetectRtt; }
    public static long getLossCount() { return lossCount; }
    public static long getDisableAccAvgRtt() { return disableAccAvgRtt; }
    public static long getMaxRttCount() { return maxRttCount; }
    public static int getRttDiffThreshold() { return rttDiffThreshold; }
    public static long getAccBenchmarkRtt() { return accBenchmarkRtt; }
}
