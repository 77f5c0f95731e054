package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * FD eye report: open file descriptors of the process.
 */
public class ZYBLiveAPMEyeOfFDModel extends ZYBLiveAPMBaseModel {
    public int fdCount;
}
