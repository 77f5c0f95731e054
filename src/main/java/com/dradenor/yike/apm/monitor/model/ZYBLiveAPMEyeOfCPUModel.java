package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * CPU eye report: usage figures in percent and the core counts.
 */
public class ZYBLiveAPMEyeOfCPUModel extends ZYBLiveAPMBaseModel {
    public float usageOfCPU;
    public int coreCount;
    public int activeCoreCount;
    /** Current / maximum frequency over all cores, in percent. */
    public float usageOfCalcedCPU;
}
