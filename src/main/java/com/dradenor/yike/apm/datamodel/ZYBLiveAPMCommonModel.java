package com.dradenor.yike.apm.datamodel;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Function: APM公共数据
 * Data shared by the capture module (ZYBLiveAPMCatchManager.getCommonData).
 */
public class ZYBLiveAPMCommonModel extends ZYBLiveAPMBaseModel {
    private static final long serialVersionUID = 1L;
}
