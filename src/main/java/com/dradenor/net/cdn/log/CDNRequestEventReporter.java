/*
 * Reports the outcome of a CDN request as a sampled log event. doRLogStat uses
 * CDNSwitchInterceptor.responseError to pick the success or failure path. Each path first rolls
 * against its own rate from ICDNConfig, then builds an AppErrorEvent named by outcome and by
 * whether the final url is the main one. The event is tagged with the main url's host and carries
 * a JSON body with the urls and the failed domains collected so far.
 */
package com.dradenor.net.cdn.log;

import android.net.Uri;

import com.syronix.rlog.logger.EventReporter;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.dradenor.net.cdn.config.ICDNConfig;
import com.dradenor.net.cdn.interceptors.CDNSwitchInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Response;

public class CDNRequestEventReporter {

    private static final String EVENT_PRE = "acdn_request_";

    public static void doRLogStat(ICDNConfig config, Response response, String mainUrl, String url, StringBuilder failedDomains, IOException e) {
        if (CDNSwitchInterceptor.responseError(response)) {
            reportRequestFail(config, mainUrl, url, response, e, failedDomains);
        } else {
            reportRequestSuccess(config, mainUrl, url, failedDomains);
        }
    }

    private static void reportRequestSuccess(ICDNConfig config, String mainUrl, String url, StringBuilder failedDomains) {
        if (!enablePerformanceLog(config.reportRate("cdn_request_success"))) {
            return;
        }
        // The name ends in "main" when the url that was finally requested equals mainUrl and in
        // "retry" otherwise, so a success on a backup host becomes "acdn_request_success_retry".
        String type = url.equals(mainUrl) ? "main" : "retry";
        CommonBaseEvent event = new AppErrorEvent(EVENT_PRE + "success_" + type, 0);
        event.setExt1(getHostSafe(mainUrl));
        Map<String, String> map = new HashMap<>();
        map.put("cdn_req_main_url", mainUrl);
        map.put("cdn_req_url", url);
        map.put("cdn_error_failed_domains", failedDomains.toString());
        JSONObject json = new JSONObject(map);
        event.setContent(json.toString());
        EventReporter.report(event);
    }

    private static void reportRequestFail(ICDNConfig config, String mainUrl, String url, Response response, IOException e, StringBuilder failedDomains) {
        if (!enablePerformanceLog(config.reportRate("cdn_request_fail"))) {
            return;
        }
        String type = url.equals(mainUrl) ? "main" : "retry";
        String code;
        int err_code;
        // With a response, the description is response.toString() and the code is its HTTP status.
        // Without one, the exception text is used, or "" if e is null, and the code is fixed at 1.
        if (response != null) {
            code = response.toString();
            err_code = response.code();
        } else {
            code = e != null ? e.toString() : "";
            err_code = 1;
        }
        CommonBaseEvent event = new AppErrorEvent(EVENT_PRE + "fail_" + type, err_code);
        event.setExt1(getHostSafe(mainUrl));
        Map<String, String> map = new HashMap<>();
        map.put("cdn_req_main_url", mainUrl);
        map.put("cdn_req_url", url);
        map.put("cdn_error_desc", code);
        map.put("cdn_error_failed_domains", failedDomains.toString());
        JSONObject json = new JSONObject(map);
        event.setContent(json.toString());
        EventReporter.report(event);
    }

    /**
     * Falls back to the raw url if parsing throws; Uri.getHost() can still return null for a url
     * that has no authority.
     */
    static String getHostSafe(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Throwable ignore) {
            return url;
        }
    }

    /**
     * Sampling gate: a rate of 0 or below never logs and 1 or above always logs. Between them it
     * passes with that probability, so 0.1 logs about one call in ten.
     */
    static boolean enablePerformanceLog(float rate) {
        if (rate <= 0) {
            return false;
        }
        if (rate >= 1.0f) {
            return true;
        }
        return Math.random() < rate;
    }

}
