package com.dradenor.yike.apm.datamodel.store;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Function: 性能数据（一条性能日志）
 * One performance record of the live room, filled by ZYBLiveAPMLogManager from the monitor report,
 * the system, room and courseware information, and sent as one JSON line (zbk_pf).
 */
public class ZYBLiveAPMPerformanceModel extends ZYBLiveAPMBaseModel {
    private static final long serialVersionUID = 1L;

    // 日志主键与时间
    public String li;
    public String t;

    // 系统信息
    public String i;
    public String an;
    public String av;
    public String v;
    public String sp;
    public String sv;
    public String ny;
    public String ip;
    public String n;

    // 设备性能
    public int fp;
    public int thc;
    public int cp;
    public int om;
    public int memc;
    public int memt;
    public int lag;
    public int lb;
    public int cc;
    public int acc;
    public int mtt;
    public int fd;
    public int utc;
    public int uts;

    // 成像数据
    public int hot;
    public int kr;
    public int kg;
    public long ks;
    public long met;
    public long mrt;
    public int mes;
    public int ltc;
    public int jc;
    public int bjc;
    public float mfps;
    public float tst;
    public int gfc;
    public int mer;
    public long mut;

    // 业务数据
    public String uid;
    public String si;
    public String ld;
    public String crcl;
    public int qlr;
    public String crt;
    public String crs;
    public int hi;
    public String cd;

    // 课件数据
    public int kj;
    public String co;
    public int uz;
    public int ds;

    // 事件标记
    public int ht;
    public int mlt;
    public int cr;
    public int wk;
    public int bwt;
    public int cot;
    public int lps;
}
