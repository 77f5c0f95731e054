package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * Media fluency report: UI score (ks time, kg score, kr reason) and the video render figures.
 */
public class ZYBLiveAPMEyeOfMediaCartonModel extends ZYBLiveAPMBaseModel {
    /** UI score time stamp (ms), 0 when no fresh UI data. */
    public long ks;
    /** UI score: fps score + main-thread score. */
    public int kg;
    /** UI reason: 1 fps, 2 main thread, 3 main thread at limit, 4 fps at limit. */
    public int kr;
    public int hot;
    /** Stall reason of the render. */
    public int mer;
    /** Latency count. */
    public int ltc;
    /** Video stall count. */
    public int jc;
    /** Big stall count. */
    public int bjc;
    /** Relative stall time. */
    public float tst;
    /** Current render fps. */
    public float mfps;
    /** GPU submit failures. */
    public int gfc;
    /** Render data time stamp. */
    public long met;
    public long mrt;
    public int mes;
    public long mut;
}
