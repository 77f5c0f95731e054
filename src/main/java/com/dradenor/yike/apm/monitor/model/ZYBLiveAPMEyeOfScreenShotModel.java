package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Screen-capture eye report: 1 when the user took a screenshot since the last report, else 0.
 */
public class ZYBLiveAPMEyeOfScreenShotModel extends ZYBLiveAPMBaseModel {
    public int userScreenShot;
}
