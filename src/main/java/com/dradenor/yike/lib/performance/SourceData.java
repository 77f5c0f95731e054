package com.dradenor.yike.lib.performance;

import com.dradenor.yike.lib.performance.ext.PerformanceExt;
import com.dradenor.yike.lib.performance.ext.SignalExt;

/**
 * One queued record of DataSourceManager: the key ("signal" or "performance") picks how the worker
 * writes it. Instances are pooled and reused, so every field is overwritten by the next addData.
 */
public class SourceData {
    public String key;
    public SignalExt signalExt;
    public PerformanceExt performanceExt;
    public String dotDataStr;
}
