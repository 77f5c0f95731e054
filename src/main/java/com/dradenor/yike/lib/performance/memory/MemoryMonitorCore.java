/*
 * Samples this process's memory and publishes it to PerformanceParamCache. getMemoryStats asks
 * ActivityManager for the process's total PSS in MB. monitorData stores that value as mMemoryCur,
 * turns it into a percentage of MEMORY_TOTAL capped at 100 for mMemoryUsed, and re-posts its
 * message after the collection duration. executeOnly returns one reading without touching the
 * cache. startMonitor sends the first message, and stopMonitor clears every pending message on the
 * base handler.
 */
package com.dradenor.yike.lib.performance.memory;

import android.app.ActivityManager;
import android.os.Debug;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

public class MemoryMonitorCore extends BaseMonitorCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mMaxMemory;
    /**
     * Owning collector, passed in by MemoryPerformanceCollect.
     */
    private final MemoryPerformanceCollect mMemoryKit;

    MemoryMonitorCore(MemoryPerformanceCollect memoryKit) {
        this.mMemoryKit = memoryKit;
    }

    /**
     * Returns 0 when no info array comes back or its first entry is null, so callers can treat 0
     * as "no reading".
     */
    private int getMemoryStats() {
        int memoryStats = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60118, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The query names only this process's pid, so index 0 holds this process's figures.
        Debug.MemoryInfo[] processMemoryInfo = ((ActivityManager) BaseAppManager.getApplication().getSystemService("activity"))
                .getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (processMemoryInfo != null) {
            Debug.MemoryInfo memoryInfo = processMemoryInfo[0];
            if (memoryInfo != null) {
                // total PSS is reported in KB, converted to MB
                memoryStats = memoryInfo.getTotalPss() / 1024;
            }
        }
        return memoryStats;
    }

    @Override // com.dradenor.yike.lib.performance.base.BaseMonitorCore
    public float executeOnly() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60120, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        int memoryStats;
        try {
            memoryStats = getMemoryStats();
        } catch (Exception e) {
            e.printStackTrace();
            return super.executeOnly();
        }
        return memoryStats;
    }

    @Override // com.dradenor.yike.lib.performance.base.BaseMonitorCore
    public String getTag() {
        return "MemoryMonitorCore";
    }

    @Override // com.dradenor.yike.lib.performance.base.BaseMonitorCore
    public void monitorData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // MEMORY_TOTAL is the denominator and must be in MB, like the reading, for the
            // percentage to be meaningful.
            int memoryTotal = PerformanceParamCache.MEMORY_TOTAL;
            int memoryStats = getMemoryStats();
            PerformanceParamCache.mMemoryCur = memoryStats;
            // A reading of 0 or less still updates mMemoryCur. It leaves mMemoryUsed unchanged and
            // only reschedules.
            if (memoryStats <= 0) {
                this.mBaseHandler.sendEmptyMessageDelayed(4099, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
                return;
            }
            // Example: 512 MB used of 4096 MB total gives 512 * 100 / 4096 = 12.5, which
            // Math.round turns into 13.
            float round = (float) Math.round(memoryStats * 100.0f / memoryTotal);
            // Clamping keeps the percentage at most 100 when the reading exceeds the stored total.
            if (round > 100.0f) {
                round = 100.0f;
            }
            PerformanceParamCache.mMemoryUsed = (int) round;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            PerformanceParamCache.mMemoryUsed = 0;
        }
        // Both the normal and the exception paths reschedule with the same code, so the loop runs
        // until stopMonitor clears the handler.
        this.mBaseHandler.sendEmptyMessageDelayed(4099, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
    }

    void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopMonitor();
    }

    void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the first sample message with no delay. Later messages come from monitorData.
        this.mBaseHandler.sendEmptyMessage(4099);
    }

    void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing every callback and message on the base handler drops any queued delayed sample,
        // so the loop stops.
        this.mBaseHandler.removeCallbacksAndMessages(null);
    }
}
