/*
 * Single-method callback; an implementer receives one ReportData per onReport call.
 */
package com.baidu.media;

public interface ReportListener {
    void onReport(ReportData data);
}
