package com.dradenor.yike.apm.datamodel.store;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Function: 信令数据（一条信令日志）
 * Parsed from the signal's JSON, then completed by ZYBLiveAPMLogManager with the room and system
 * information; sent as one JSON line (zbk_sign).
 */
public class ZYBLiveAPMSignalingModel extends ZYBLiveAPMBaseModel {
    private static final long serialVersionUID = 1L;

    public String li;
    public String t;
    public String trd;
    public String uid;
    public String cuid;
    public String mg;
    public String smt;
    public String cd;
    public String ld;
    public String si;
    public String nu;
    public String no;
    public String mid;
    public String ro;
    public String xt;
    public String coid;
    public String pn;
    public String crcl;
    public String pl;
    public String av;
    public String sp;
    public String crt;
    public String crs;
}
