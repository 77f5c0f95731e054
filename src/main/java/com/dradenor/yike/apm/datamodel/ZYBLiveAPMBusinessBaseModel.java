package com.dradenor.yike.apm.datamodel;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Function: 上课User信息（课前业务信息）
 * The user and room of the lesson, copied into the performance and signaling records.
 */
public class ZYBLiveAPMBusinessBaseModel extends ZYBLiveAPMBaseModel {
    private static final long serialVersionUID = 1L;

    public String userID = "";
    public String si = "";
    public String ld = "";
    public String cd = "";
    public String crcl = "";
    public String roomType = "";
    public String roomStatus = "";
    /** 1 while the user stays in the room */
    public int hi;
    /** 1 once the user has left the room */
    public int qlr;
}
