package com.baidu.media;

import com.dradenor.yike.lib.performance.base.BaseMonitorCore;
import com.dradenor.yike.lib.performance.base.IPerformanceCollect;

/**
 * Gives a performance collector that keeps no sampling core of its own (app state, signal,
 * battery, or one whose core is private) the core PerformanceKit asks for: it is tagged with the
 * collector's type and has no reading of its own, so executeOnly reports 0 as BaseMonitorCore
 * does for any core without a reading. The sampling itself stays with the collector.
 */
public final class MonitorCoreHelper {

    private MonitorCoreHelper() {
    }

    public static BaseMonitorCore createMonitorCore(final IPerformanceCollect collect) {
        return new BaseMonitorCore() {
            @Override
            public String getTag() {
                return String.valueOf(collect.getType());
            }

            @Override
            public void monitorData() {
                // The collector samples on its own schedule; this core has nothing to read.
            }
        };
    }
}
