/*
 * Network reporter for path key 0. Its attach releases NetworkMonitor2's request for its network
 * type, and its detach requests that network again.
 */
package com.android.linkboost.multi;

import android.content.Context;

public class MobileMetric extends PhyNetworkReporter {

    public MobileMetric(int networkType) {
        super(networkType);
        this.networkType = networkType;
    }

    @Override
    public void attach(Context context) {
        NetworkMonitor2.getInstance(context).releaseNetwork(networkType);
    }

    @Override
    public void detach(Context context) {
        NetworkMonitor2.getInstance(context).requestNetwork(networkType);
    }
}
