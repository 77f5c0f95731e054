package com.baidu.media;

/**
 * Logger of the network stack used when no net logger is set; ReportHub.getFallbackLogger
 * answers null while none is installed.
 */
public interface FallbackLogger {
}
