/*
 * Collector of type CATON that passes start, stop and release on to a CatonMonitorCore, which it
 * creates with itself as owner.
 */
package com.dradenor.yike.lib.performance.caton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class CatonPerformanceCollect extends BasePerformanceCollect {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CatonPerformanceCollect";
    private CatonMonitorCore mCatonMonitorCore = new CatonMonitorCore(this);

    public CatonPerformanceCollect() {
    }

    @Override
    public PerformanceType getType() {
        return PerformanceType.CATON;
    }

    @Override
    public void startMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60070, new Class[0], Void.TYPE).isSupported) {
            DotLog.v(TAG, " startMonitor isRunning = " + isRunning());
            // The isRunning guard keeps a second start from installing the Looper printer again
            // and from posting a second message 4102.
            if (!isRunning()) {
                super.startMonitor();
                mCatonMonitorCore.startMonitor();
            }
        }
    }

    @Override
    public void stopMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60071, new Class[0], Void.TYPE).isSupported) {
            // Stop has no running check, so it restores the saved Printer and clears pending
            // messages even when monitoring was never started.
            super.stopMonitor();
            mCatonMonitorCore.stopMonitor();
        }
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60072, new Class[0], Void.TYPE).isSupported) {
            // Release only delegates to the core, whose release performs the same stop.
            mCatonMonitorCore.release();
        }
    }
}
