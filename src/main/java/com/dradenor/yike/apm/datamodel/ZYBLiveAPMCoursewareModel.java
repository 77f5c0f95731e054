package com.dradenor.yike.apm.datamodel;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Function: 课件信息
 * The courseware shown in the room, copied into each performance record.
 */
public class ZYBLiveAPMCoursewareModel extends ZYBLiveAPMBaseModel {
    private static final long serialVersionUID = 1L;

    public int kj;
    public String co = "";
    public String cd = "";
    public int uz;
    public int ds;
}
