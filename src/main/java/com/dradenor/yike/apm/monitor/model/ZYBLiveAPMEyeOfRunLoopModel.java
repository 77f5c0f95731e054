package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Main-loop eye report: main-thread busy time over the last interval.
 */
public class ZYBLiveAPMEyeOfRunLoopModel extends ZYBLiveAPMBaseModel {
    public long timeIntervalOfMainLoop;
}
