/*
 * A plain data holder for one sample: public, mutable fields for frame, CPU, memory, thread,
 * file-descriptor, main-thread, battery, network and screen-capture figures, plus a nested media
 * report.
 */
package com.dradenor.yike.apm.monitor.model;

import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;

/**
 * One monitoring sample: the figures of every eye, built by ZYBLiveAPMMonitorManager.getMonitorData.
 */
public class ZYBLiveAPMMonitorReportModel extends ZYBLiveAPMBaseModel {
    public int fps;
    public int lag;
    public float cpuUsage;
    public int coresCount;
    public int activeCoresCount;
    public float calcedCpuUsage;
    public int memoryOfSystem;
    public int memoryOfAppUsed;
    public float percentOfAppUsedMemory;
    public int threadCount;
    public int fdCount;
    public long mainThreadTime;
    public int lowBattery;
    public String netType;
    public int userScreenShot;
    public int userScreenRecord;
    /**
     * Starts as a fresh, non-null media report, so its fields can be set directly on a new sample.
     */
    public ZYBLiveAPMEyeOfMediaCartonModel mediaCartonModel = new ZYBLiveAPMEyeOfMediaCartonModel();
}
