/*
 * Times stages of a page load with SystemClock.elapsedRealtime and reports each duration in
 * milliseconds under an S_T event name. All state is static and shared, so markRequestStart must
 * run before reportRequestTime and markStart before reportLoadStage, since each report subtracts
 * the stored start. The last request and stage costs are kept so that the first-draw callback
 * posted by measureFirstDraw can log them together with its own draw time. Valid durations go to
 * the UBA service when it is present, and for a random sample also to StatisticsBase.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.uba.api.IUBAService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;

public class PageTimingStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays zero until the matching mark call runs. A report made before then measures from
     * boot, and isValidDuration drops it once the device has been up 10 s or more.
     */
    static long requestStartTime;
    static long stageStartTime;
    public static long lastRequestCost = 0;
    public static long lastStageCost = 0;
    public static long drawDuration = 0;
    /**
     * Only read in this class, when the first-draw callback passes it and pageType to
     * LiveStatLogger.logColdBoot.
     */
    public static long resumeTime = 0;
    public static int pageType = 0;

    public static void reportRequestTime(boolean z) {
        IUBAService iUBAService2;
        // When a Robust patch handles the call, the method stops here. A false flag also skips
        // timing, so only flagged requests are measured.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43822, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !z) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - requestStartTime;
        // Stored before the range check, so even an out-of-range cost is what logColdBoot later
        // sees.
        lastRequestCost = elapsedRealtime;
        if (shouldReport(elapsedRealtime)) {
            StatisticsBase.onNlogStatEvent("S_T3", "du", String.valueOf(elapsedRealtime));
        }
        if (!isValidDuration(elapsedRealtime) || (iUBAService2 = ServiceFactory.getService(IUBAService.class)) == null) {
            return;
        }
        iUBAService2.recordBehavior("S_T3", 1, elapsedRealtime + "");
    }

    public static boolean isValidDuration(long j) {
        // This is an open range in milliseconds: 1 to 9999 pass, while 0 and 10000 fail.
        return j > 0 && j < 10000;
    }

    public static void markStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stageStartTime = SystemClock.elapsedRealtime();
    }

    public static void markRequestStart(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43821, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !z) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
    }

    public static void measureFirstDraw(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 43825, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // Captured now and closed over by the runnable, so the difference below is the delay
        // between posting and running.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Measures the time until the decor view's next frame is processed.
        activity.getWindow().getDecorView().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                IUBAService iUBAService;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43828, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
                // Total time since markRequestStart. It is logged but not range-checked or sent to
                // the stat channels.
                long elapsedRealtime3 = SystemClock.elapsedRealtime() - PageTimingStats.requestStartTime;
                PageTimingStats.drawDuration = elapsedRealtime2;
                // Logged on every run, before the sampling and validity checks, using whatever
                // request and stage costs were last stored.
                LiveStatLogger.logColdBoot(PageTimingStats.lastRequestCost, PageTimingStats.lastStageCost, PageTimingStats.drawDuration, PageTimingStats.resumeTime, elapsedRealtime3, PageTimingStats.pageType);
                if (PageTimingStats.shouldReport(elapsedRealtime2)) {
                    StatisticsBase.onNlogStatEvent("S_T5", "du", String.valueOf(elapsedRealtime2));
                }
                if (!PageTimingStats.isValidDuration(elapsedRealtime2) || (iUBAService = ServiceFactory.getService(IUBAService.class)) == null) {
                    return;
                }
                iUBAService.recordBehavior("S_T5", 1, elapsedRealtime2 + "");
            }
        });
    }

    // Samples roughly 20% of calls.
    public static boolean shouldSample() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43827, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return Math.random() * 100.0d < 20.0d;
    }

    /**
     * Gates the StatisticsBase events: a 5000 ms value is reported only on sampled calls, while
     * UBA records every valid value without sampling.
     */
    public static boolean shouldReport(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 43826, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isValidDuration(j) && shouldSample();
    }

    public static void reportLoadStage(boolean z) {
        IUBAService iUBAService;
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43824, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - stageStartTime;
        lastStageCost = elapsedRealtime;
        // The flag picks the step. False yields S_T4_1, recorded under S_T4 with step 1; true
        // yields S_T4_2, recorded with step 2.
        String str = z ? "S_T4_2" : "S_T4_1";
        if (shouldReport(elapsedRealtime)) {
            StatisticsBase.onNlogStatEvent(str, "du", String.valueOf(elapsedRealtime));
        }
        if (isValidDuration(elapsedRealtime)) {
            IUBAService iUBAService2 = ServiceFactory.getService(IUBAService.class);
            // Both sides are the same string literal, so this reference check matches exactly when
            // the flag was false.
            if (str == "S_T4_1") {
                if (iUBAService2 == null) {
                    return;
                }
                iUBAService = iUBAService2;
            } else if (iUBAService2 == null) {
                return;
            } else {
                iUBAService2.recordBehavior("S_T4", 2, elapsedRealtime + "");
                return;
            }
            iUBAService.recordBehavior("S_T4", 1, elapsedRealtime + "");
        }
    }
}
