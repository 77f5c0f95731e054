package com.baidu.media;

/**
 * Host of the Iot modules' network requests: a request url given without host is completed with it.
 * Set from the API environment by IotModuleInitializer.configureHosts.
 */
public final class NetworkConfig {

    private static volatile String host = "";

    private NetworkConfig() {
    }

    public static void setHost(String value) {
        host = value != null ? value : "";
    }

    public static String getHost() {
        return host;
    }
}
