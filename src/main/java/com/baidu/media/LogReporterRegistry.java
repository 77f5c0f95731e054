/*
 * Keeps a static list of log reporters, built once when the class is first initialized. The list
 * holds one sender. Its configuration receives the value 180000, a report file path in the app's
 * files directory, and an endpoint path.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class LogReporterRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LogReportUploader liveLogReporter;
    private static List<LogReportUploader> reporters;

    public static List<LogReportUploader> getReporters() {
        // The list itself is returned, not a copy, so callers that change it change the registry.
        return reporters;
    }

    static {
        // This runs on first access to the class, so LiveCommonHelper.getContext() must already
        // return a usable context at that point.
        liveLogReporter = new LogReportSender(LogConfig.create(180000, LiveCommonHelper.getContext().getFilesDir() + "/live_log_report.txt", "/course/api/addnotice"));
        reporters = new ArrayList(2);
        reporters.add(liveLogReporter);
    }
}
