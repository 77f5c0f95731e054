/*
 * Exposes thread-count monitoring as a performance collector of type THREAD, delegating the timed
 * sampling to a ThreadMonitorCore it creates and owns. Start and stop first update the base
 * collector, then start or stop the core. Release just stops.
 */
package com.dradenor.yike.lib.performance.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class ThreadPerformanceCollect extends BasePerformanceCollect {

    private static final String TAG = "ThreadCollect";
    public static ChangeQuickRedirect changeQuickRedirect;

    private ThreadMonitorCore mThreadMonitor;

    public ThreadPerformanceCollect() {
        mThreadMonitor = new ThreadMonitorCore(this);
    }

    @Override
    public PerformanceType getType() {
        return PerformanceType.THREAD;
    }

    @Override
    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60144, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        DotLog.v(TAG, " startMonitor isRunning = " + isRunning());
        // The isRunning guard keeps a second start from sending another immediate 4101 message,
        // which would run a second sampling chain in parallel with the first.
        if (!isRunning()) {
            super.startMonitor();
            mThreadMonitor.startMonitor();
        }
    }

    @Override
    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60145, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Not guarded by isRunning, so stopping twice just clears an already empty queue again.
        super.stopMonitor();
        mThreadMonitor.stopMonitor();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60146, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        stopMonitor();
    }
}
