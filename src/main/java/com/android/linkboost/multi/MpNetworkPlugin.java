package com.android.linkboost.multi;

/**
 * Extra network path plugin of the VPN service (created by class name with a Context constructor, see
 * PluginLoader2): it holds its network while UDP traffic is accelerated and lets it go otherwise.
 */
public interface MpNetworkPlugin {
    void requestNetwork();

    void releaseNetwork();
}
