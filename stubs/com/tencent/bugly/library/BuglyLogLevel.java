// Stand-in for Tencent Bugly Pro (com.tencent.bugly.library), which no registry serves: it keeps the settings and user data, but uploads no report.
package com.tencent.bugly.library;

/** How much the SDK logs. */
public class BuglyLogLevel {
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;
}
