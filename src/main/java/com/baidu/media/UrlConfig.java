package com.baidu.media;

/**
 * Base url of the Iot modules' routes and page urls, set from the API environment by
 * IotModuleInitializer.configureHosts.
 */
public final class UrlConfig {

    private static volatile String baseUrl = "";

    private UrlConfig() {
    }

    public static void setHost(String host) {
        baseUrl = host != null ? host : "";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
