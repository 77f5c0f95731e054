/*
 * Connects MemoryMonitorCore to the collection framework as the MEMORY type. Unlike the FPS and
 * network collectors, it also overrides getMonitorCore to return its core, which lets code holding
 * only the base type reach the core's executeOnly reading. Start is guarded by isRunning(). Stop
 * and release forward to the core after the base class's own handling.
 */
package com.dradenor.yike.lib.performance.memory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class MemoryPerformanceCollect extends BasePerformanceCollect {
    private static final String TAG = "MemoryCollect";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single core instance, created with this collector and returned by both getMonitorCore
     * and getMemoryMonitorCore.
     */
    private MemoryMonitorCore mMemoryMonitor = new MemoryMonitorCore(this);

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public BaseMonitorCore getMonitorCore() {
        // A Robust patch can substitute the returned core. Otherwise it is the same instance that
        // getMemoryMonitorCore returns.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60124, new Class[0], BaseMonitorCore.class);
        if (proxy.isSupported) {
            return (BaseMonitorCore) proxy.result;
        }
        return getMemoryMonitorCore();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public PerformanceType getType() {
        return PerformanceType.MEMORY;
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mMemoryMonitor.release();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DotLog.v(TAG, " startMonitor isRunning = " + isRunning());
        // Repeated starts return here, so only one sampling loop is queued at a time.
        if (isRunning()) {
            return;
        }
        super.startMonitor();
        this.mMemoryMonitor.startMonitor();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stopMonitor();
        // The core's stop removes all pending messages on its handler, which ends the sampling
        // loop.
        this.mMemoryMonitor.stopMonitor();
    }

    /**
     * Plain accessor without the patch check. It returns the same instance as the unpatched
     * getMonitorCore.
     */
    public MemoryMonitorCore getMemoryMonitorCore() {
        return this.mMemoryMonitor;
    }
}
