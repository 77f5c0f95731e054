package com.dradenor.yike.apm.datamodel;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Function: 系统信息
 * Device and app information (cuid, app name and version, platform, OS version, device) copied
 * into each performance record.
 */
public class ZYBLiveAPMSystemInformationModel extends ZYBLiveAPMBaseModel {
    private static final long serialVersionUID = 1L;

    public String i;
    public String an;
    public String av;
    public String v;
    public String sp;
    public String sv;
    public String ny;
}
