/*
 * Carries device and app description strings that ArcCoreGate.log_set_header and
 * ArcLog.setFileHeader hand to native code as a log file header.
 */
package com.welralix.arc_core.arc_log;

public class ArcLogHeaderInfo {
    public String deviceName;//设备名称
    public String deviceModel;//设备型号信息
    public String systemVersion;//系统版本
    public String deviceBrand;//设备品牌
    public String deviceCPU;//设备CPU
    public String screenSize;//屏幕尺寸
    public String deviceDiskTotalSize;//设备磁盘总大小
    public String appInitDiskAvailableSize;//app初始化磁盘可用大小
    public String deviceMemoryTotalSize;//设备内存总大小
    public String appInitMemoryAvailableSize;//app初始化内存可用大小
    public String appVersion = "";
    public String webkitInfo = "";

    /**
     * Sets every field to an empty string so none is null; appVersion and webkitInfo already got
     * "" from their declarations.
     */
    public ArcLogHeaderInfo(){
        deviceName = "";
        deviceModel = "";
        systemVersion = "";
        deviceBrand = "";
        deviceCPU = "";
        screenSize = "";
        deviceDiskTotalSize = "";
        appInitDiskAvailableSize = "";
        deviceMemoryTotalSize = "";
        appInitMemoryAvailableSize = "";
        appVersion = "";
        webkitInfo = "";

    }
}
