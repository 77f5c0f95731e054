package com.android.linkboost.multi;

import android.net.LinkProperties;
import android.net.Network;

/** Receiver of the network changes that MpNetworkPluginManager forwards to a network plugin. */
public interface MpNetworkManager {
    void onLinkPropertiesChanged(int netId, Network network, LinkProperties properties);

    void onLost(Network network);
}
