/*
 * Sends up or down events for one network type to the native metric layer, each tagged with the
 * current master flag; attach and detach do nothing here.
 */
package com.android.linkboost.multi;

import MultipathMobileCore.MetricPhyEvent;

import android.content.Context;

public class PhyNetworkReporter {
    public int networkType;
    public boolean master;

    public PhyNetworkReporter(int networkType) {
        this.networkType = networkType;
    }

    public boolean isMaster() {
        return master;
    }

    public void attach(Context context) {
    }

    public void detach(Context context) {
    }

    /**
     * The interface name sent is the type as decimal text, so type 1 gives "1". isMaster is read
     * at send time, so setMaster must be called first for the flag to apply.
     */
    public void reportUp() {
        MetricPhyEvent event = new MetricPhyEvent();
        event.setNetworkType(networkType);
        event.setStatus(true);
        event.setIfName(String.valueOf(networkType));
        event.setIsMaster(isMaster());
        MetricNative.sendMetricPhyEvent(event);
    }

    public void reportDown() {
        MetricPhyEvent event = new MetricPhyEvent();
        event.setNetworkType(networkType);
        event.setStatus(false);
        event.setIfName(String.valueOf(networkType));
        event.setIsMaster(isMaster());
        MetricNative.sendMetricPhyEvent(event);
    }

    public void setMaster(boolean master) {
        this.master = master;
    }
}
