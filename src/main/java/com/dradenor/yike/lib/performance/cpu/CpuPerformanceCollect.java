/*
 * Wraps a CpuMonitorCore in the BasePerformanceCollect lifecycle for the CPU type: start and stop
 * first call the base implementation, then forward to the core, which is created once per
 * collector and given this instance.
 */
package com.dradenor.yike.lib.performance.cpu;

import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;

public class CpuPerformanceCollect extends BasePerformanceCollect {

    private static final String TAG = "CpuPerformanceCollect";
    private CpuMonitorCore mCpuMonitor;

    public CpuPerformanceCollect() {
        mCpuMonitor = new CpuMonitorCore(this);
    }

    @Override
    public void startMonitor() {
        DotLog.v(TAG, " startMonitor isRunning = " + isRunning());
        // The running check keeps a repeated start from starting the core a second time.
        if (!isRunning()) {
            super.startMonitor();
            mCpuMonitor.startMonitor();
        }
    }

    @Override
    public void stopMonitor() {
        super.stopMonitor();
        mCpuMonitor.stopMonitor();
    }

    @Override
    public PerformanceType getType() {
        return PerformanceType.CPU;
    }

    @Override
    public void release() {
        mCpuMonitor.release();
    }

    @Override
    public CpuMonitorCore getMonitorCore() {
        return mCpuMonitor;
    }
}
