/*
 * Forwards network link-property changes and network loss to an MpNetworkManager. The manager is
 * obtained once at construction and reused for every event.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.LinkProperties;
import android.net.Network;

import com.baidu.media.m09;

public class MpNetworkPluginManager {
    private final MpNetworkManager mMpNetworkManager;

    public MpNetworkPluginManager(Context context) {
        // The manager comes from the m09.ddddd factory for this context. Each event method passes
        // its arguments to it unchanged.
        this.mMpNetworkManager = m09.ddddd(context);
    }

    public void onLinkPropertiesChanged(int netId, Network network, LinkProperties properties) {
        this.mMpNetworkManager.onLinkPropertiesChanged(netId, network, properties);
    }

    public void onLost(Network network) {
        this.mMpNetworkManager.onLost(network);
    }
}
