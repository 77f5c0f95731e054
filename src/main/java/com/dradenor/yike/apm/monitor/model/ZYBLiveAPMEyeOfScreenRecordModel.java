package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Screen-record eye report: 1 when the screen is being recorded, else 0.
 */
public class ZYBLiveAPMEyeOfScreenRecordModel extends ZYBLiveAPMBaseModel {
    public int userScreenRecord;
}
