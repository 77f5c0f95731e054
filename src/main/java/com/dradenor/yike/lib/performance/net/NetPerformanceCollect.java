/*
 * Connects NetMonitorCore to the collection framework as the NETWORK type. startMonitor logs the
 * running state and returns early when the collector is already running. Otherwise it calls the
 * base startMonitor and then starts the core's refresh loop. stopMonitor calls the base first and
 * then clears the core's queued messages, and release delegates to the core's release, which stops
 * it.
 */
package com.dradenor.yike.lib.performance.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class NetPerformanceCollect extends BasePerformanceCollect {
    private static final String TAG = "NetPerformanceCollect";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once with this collector as owner and reused across start and stop.
     */
    private NetMonitorCore mNetworkMonitor = new NetMonitorCore(this);

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public PerformanceType getType() {
        return PerformanceType.NETWORK;
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mNetworkMonitor.release();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The log comes before the guard, so repeated starts still show up in the log.
        DotLog.v(TAG, " startMonitor isRunning = " + isRunning());
        if (isRunning()) {
            return;
        }
        super.startMonitor();
        this.mNetworkMonitor.startMonitor();
    }

    @Override // com.dradenor.yike.lib.performance.base.BasePerformanceCollect
    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stopMonitor();
        // Clears the core's pending refresh messages after the base class's stop.
        this.mNetworkMonitor.stopMonitor();
    }
}
