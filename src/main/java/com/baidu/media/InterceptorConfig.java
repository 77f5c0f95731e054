package com.baidu.media;

/**
 * Switches of CronetInterceptor: requests go to the Cronet-backed stack only while the Cronet
 * network config is usable (DnsResolverConfig, driven by the "key_cronet_network_gray" remote
 * switch), and never for requests matching one of the excluded patterns of the remote config.
 */
public final class InterceptorConfig {

    /** Remote-config key: ';'-separated substrings of requests that stay on the normal chain. */
    static final String KEY_EXCLUDED_PATTERNS = "key_cronet_excluded_patterns";

    private InterceptorConfig() {
    }

    public static boolean isEnabled() {
        return DnsResolverConfig.isUsable();
    }

    /** True when the request text contains one of the non-empty excluded patterns. */
    public static boolean isExcluded(String request) {
        if (request == null) {
            return false;
        }
        String patterns = ShareStorageFacade.getStringOrDefault(KEY_EXCLUDED_PATTERNS, "");
        if (patterns == null || patterns.isEmpty()) {
            return false;
        }
        for (String pattern : patterns.split(";")) {
            String trimmed = pattern.trim();
            if (!trimmed.isEmpty() && request.contains(trimmed)) {
                return true;
            }
        }
        return false;
    }
}
