/*
 * Presents a PhyNetworkReporter as an AccController, forwarding each call to it only when one is
 * set. start attaches, init detaches, stop reports the network down, release reports it up, and
 * setRunning sets the reporter's master flag. isRunning reflects only the flag set through
 * setDebugMode, not setRunning.
 */
package com.android.linkboost.multi;

import android.content.Context;

public class NetworkPathAdapter implements AccController {
    public PhyNetworkReporter phy;
    public boolean enabled;

    public NetworkPathAdapter(PhyNetworkReporter phy) {
        this.phy = phy;
    }

    @Override
    public void start(Context context) {
        if (phy != null) phy.attach(context);
    }

    @Override
    public void stop() {
        if (phy != null) phy.reportDown();
    }

    @Override
    public void release() {
        if (phy != null) phy.reportUp();
    }

    @Override
    public void setRunning(boolean running) {
        if (phy != null) phy.setMaster(running);
    }

    @Override
    public void init(Context context) {
        if (phy != null) phy.detach(context);
    }

    @Override
    public boolean isRunning() {
        return enabled;
    }

    @Override
    public void setDebugMode(boolean debug) {
        this.enabled = debug;
    }
}
