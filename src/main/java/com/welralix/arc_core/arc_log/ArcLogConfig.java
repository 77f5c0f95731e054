/*
 * Extends the shared defaults with log level constants and per-app identity fields, and its
 * constructor pins the type to the live-log value.
 */
package com.welralix.arc_core.arc_log;

public class ArcLogConfig extends ArcConfig{
    public static final int ArcCore_Log_LEVEL_VERBOSE = 0;
    public static final int ArcCore_Log_LEVEL_DEBUG = 1;
    public static final int ArcCore_Log_LEVEL_INFO = 2;
    public static final int ArcCore_Log_LEVEL_WARNING = 3;
    public static final int ArcCore_Log_LEVEL_ERROR = 4;
    public static final int ArcCore_Log_LEVEL_FATAL = 5;
    /**
     * NONE is -1, below VERBOSE at 0, and sits outside the ascending 0 to 5 severity scale.
     */
    public static final int ArcCore_Log_LEVEL_NONE = -1;

    public String logType;

    public ArcLogConfig(){
        super();
        arcType = ArcCore_Type_LiveLog;
    }

    public String token = "";
    public String vc = "";
    public String zbkvc = "";
    public String dayivc = "";
    public String vcname = "";
    public String cuid = "";
    public String channel = "";
    public String bundleID = "";
    public String appID = "";
    public String tips = "";
    public String os = "";
    public String iOSVersion = "";
    public String type = "";
    /**
     * userID and roomID both default to 233, the same number named in ArcConfig's drop233Switch.
     */
    public long userID = 233;
    public long roomID = 233;
    public String logID = "";
    public String source = "";
    public String appVersion = "";
    public int toCloudLevel = 0;

}
