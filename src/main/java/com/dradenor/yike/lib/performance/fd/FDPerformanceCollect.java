/*
 * Ties an FDMonitorCore into the BasePerformanceCollect lifecycle under the FD type, starting the
 * core only when the base reports it is not yet running.
 */
package com.dradenor.yike.lib.performance.fd;

import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class FDPerformanceCollect extends BasePerformanceCollect {

    private static final String TAG = "FDPerformanceCollect";
    private FDMonitorCore mFDMonitor;

    public FDPerformanceCollect() {
        mFDMonitor = new FDMonitorCore(this);
    }

    @Override
    public void startMonitor() {
        DotLog.d(TAG , " startMonitor isRunning = "+isRunning());
        if (!isRunning()) {
            super.startMonitor();
            mFDMonitor.startMonitor();
        }
    }

    @Override
    public PerformanceType getType() {
        return PerformanceType.FD;
    }

    @Override
    public void stopMonitor() {
        super.stopMonitor();
        mFDMonitor.stopMonitor();
    }

    @Override
    public void release() {
        // Release here is the same as stopping: it runs the base stop and clears the core's
        // pending messages.
        stopMonitor();
    }
}
