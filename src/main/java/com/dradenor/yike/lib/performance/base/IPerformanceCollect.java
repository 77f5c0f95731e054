/*
 * Contract for collectors: type, running state, monitor core, and start, stop and release calls.
 */
package com.dradenor.yike.lib.performance.base;

public interface IPerformanceCollect {
    BaseMonitorCore getMonitorCore();

    PerformanceType getType();

    boolean isRunning();

    void release();

    void startMonitor();

    void stopMonitor();
}
