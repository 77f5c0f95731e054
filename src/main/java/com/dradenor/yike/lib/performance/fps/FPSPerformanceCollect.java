/*
 * Connects FPSMonitorCore to the collection framework as the FPS type. startMonitor logs the
 * running state and returns if isRunning() is already true. Otherwise it calls the base
 * startMonitor and then starts the core. stopMonitor calls the base first and then the core, and
 * release forwards to the core's release.
 */
package com.dradenor.yike.lib.performance.fps;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class FPSPerformanceCollect extends BasePerformanceCollect {
    private static final String TAG = "FPSPerformanceCollect";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One core per collector, created eagerly and reused across start and stop cycles.
     */
    private FPSMonitorCore mFPSMonitor = new FPSMonitorCore(this);

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public PerformanceType getType() {
        return PerformanceType.FPS;
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mFPSMonitor.release();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DotLog.v(TAG, " startMonitor isRunning = " + isRunning());
        // This guard stops a second start from posting a second frame callback and a second
        // message loop.
        if (isRunning()) {
            return;
        }
        super.startMonitor();
        this.mFPSMonitor.startMonitor();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stopMonitor();
        // Stopping the core removes its frame callback and every queued message.
        this.mFPSMonitor.stopMonitor();
    }
}
