package com.baidu.media;

/**
 * Receives a hostname and query type together with the listener to report to.
 */
public interface TokenCallback {
    void onResult(String hostname, DnsResolverConfig.QueryType queryType, DnsResolverConfig.ResultListener listener);
}
