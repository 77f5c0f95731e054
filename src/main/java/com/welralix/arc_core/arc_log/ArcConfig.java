/*
 * Holds default logging settings shared by the config subclasses: a type selector, directories,
 * buffer and file sizes, timing values and on/off switches, all as public fields read and written
 * directly.
 */
package com.welralix.arc_core.arc_log;

public class ArcConfig {
    public static final int ArcCore_Type_LiveLog = 0;
    public static final int ArcCore_Type_Arrow = 1;

    public int arcType = ArcCore_Type_LiveLog;              // 日志类型--运行日志

    public String cacheDir = "";
    public String dataDir = "";

    public int bufferSize = 150 * 1024;
    public int fileSize = 400 * 1024;
    /**
     * The product is 1,728,000, which is twenty days counted in seconds.
     */
    public int expiredTime = 20 * 24 * 60 * 60;
    public int toDiskPeriod = 20 * 60 * 1000;
    public int toCloudNoti = 0;

    public boolean printLogSwitch = false;
    public boolean headerSwitch = true;
    public boolean formatSwitch = true;
    public boolean drop233Switch = true;
    public String  runtimeDataDir = "";

}
