package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Memory eye report: system memory and app memory in MB, and the app's share in percent.
 */
public class ZYBLiveAPMEyeOfMemoryModel extends ZYBLiveAPMBaseModel {
    public int memoryOfTotal;
    public int memoryOfAppUsed;
    public float memoryOfUsedPercent;
}
