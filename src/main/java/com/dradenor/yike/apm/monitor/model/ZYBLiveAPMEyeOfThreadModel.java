package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Thread eye report: live thread count.
 */
public class ZYBLiveAPMEyeOfThreadModel extends ZYBLiveAPMBaseModel {
    public int threadCount;
}
