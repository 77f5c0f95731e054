/*
 * Declares the settings a backup host provider reads, plus the event type names for failed and
 * successful CDN requests.
 */
package com.dradenor.net.cdn.config;

public interface ICDNConfig {
    public static final String EVENT_TYPE_FAIL = "cdn_request_fail";
    public static final String EVENT_TYPE_SUCCESS = "cdn_request_success";

    String apiUrl();

    String appKey();

    Long dataValidateTime();

    String diskBackHostRulesPath();

    boolean enable();

    float reportRate(String str);

    boolean supportRange();
}
