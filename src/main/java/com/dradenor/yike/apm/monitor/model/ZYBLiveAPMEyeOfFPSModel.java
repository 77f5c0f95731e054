package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * FPS eye report: frames in the last second and whether that second lagged (1) or not (0).
 */
public class ZYBLiveAPMEyeOfFPSModel extends ZYBLiveAPMBaseModel {
    public int realTimeFps;
    public int caton;
}
