package com.baidu.homework.livecommon.logreport;

import com.baidu.media.LogReportUploader;
import com.baidu.media.LogReporterRegistry;

import java.util.List;

/**
 * Entry point of the live log reports: upload asks every registered reporter
 * (LogReporterRegistry) to send what it has buffered; each reporter skips the upload while offline.
 */
public class LogReportManager {
    private static final String FROM_TAG = "LogReportManager";
    private static final LogReportManager INSTANCE = new LogReportManager();

    private LogReportManager() {
    }

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    public void upload() {
        List<LogReportUploader> reporters = LogReporterRegistry.getReporters();
        if (reporters == null) {
            return;
        }
        for (LogReportUploader reporter : reporters) {
            if (reporter != null) {
                reporter.requestUpload(FROM_TAG);
            }
        }
    }
}
