/*
 * Contract for every monitor: a type and a tag, the lifecycle calls prepareForLaunch, launch and
 * stop, updateModel, and getReport, which returns the collected model.
 */
package com.dradenor.yike.apm.monitor.base;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;

public interface IZYBLiveAPMBaseEye {
    ZYBLiveAPMMonitorType getType();

    void prepareForLaunch();

    void launch();

    void stop();

    void updateModel();

    ZYBLiveAPMBaseModel getReport();

    String getTag();
}
