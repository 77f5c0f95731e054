package com.dradenor.yike.apm.monitor;

import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMMonitorReportModel;

/**
 * Life cycle and sampling of the APM monitor eyes: prepareToLaunch, launch, stop, and
 * getMonitorData for one sample of every eye.
 */
public interface IZYBLiveAPMMonitorManager {
    ZYBLiveAPMMonitorReportModel getMonitorData();

    void launch();

    void prepareToLaunch();

    void stop();
}
