package com.android.linkboost.multi;

/** Optional plugin that supplies a proxy server (its addresses and local socks port) for the acceleration. */
public interface AccProxyPlugin {
    String getServerIp();

    int getSocksPort();

    /** Turns the proxy on while traffic is accelerated and off otherwise. */
    void enableProxy(boolean enable);
}
