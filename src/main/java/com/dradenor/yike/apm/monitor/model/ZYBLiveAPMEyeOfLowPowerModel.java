package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Power eye report: 1 once a low-battery broadcast was received, else 0.
 */
public class ZYBLiveAPMEyeOfLowPowerModel extends ZYBLiveAPMBaseModel {
    public int lowBattery;
}
