// Stand-in for Tencent Bugly Pro (com.tencent.bugly.library), which no registry serves: it keeps the settings and user data, but uploads no report.
package com.tencent.bugly.library;

import java.util.ArrayList;
import java.util.List;

/** Settings of the crash and performance reporter for one app id and key. */
public class BuglyBuilder {
    public final String appId;
    public final String appKey;
    public String uniqueId;
    public String userId;
    public String deviceModel;
    public String appVersion;
    public String appVersionType;
    public String appChannel;
    public int logLevel = BuglyLogLevel.LEVEL_OFF;
    public boolean enableAllThreadStackCrash;
    public boolean enableAllThreadStackAnr;
    public boolean enableCrashProtect;
    public boolean debugMode;
    private String serverHost;
    private final List<String> monitors = new ArrayList<>();

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setServerHostType(String serverHost) {
        this.serverHost = serverHost;
    }

    /** Turns on one monitor by name (e.g. "fd_leak"). */
    public void addMonitor(String monitorName) {
        if (!monitors.contains(monitorName)) {
            monitors.add(monitorName);
        }
    }
}
