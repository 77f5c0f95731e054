package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Network eye report: current network type name.
 */
public class ZYBLiveAPMEyeOfNetModel extends ZYBLiveAPMBaseModel {
    public String netType;
}
