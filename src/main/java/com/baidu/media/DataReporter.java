/*
 * Reporter contract: logCollect takes a log string and may throw JSONException, and report turns a
 * DataReportRequest into a DataReportResult.
 */
package com.baidu.media;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {
    boolean logCollect(String logContent) throws JSONException;

    DataReportResult report(DataReportRequest request) throws InterruptedException;
}
