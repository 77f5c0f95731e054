/*
 * Mirrors MobileTracker for path 1. On the first call it creates and activates path 1, turns off
 * its debug mode and releases it, then calls stopActivePaths.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;

public class WifiTracker extends TrackerBase {

    @Override
    public void startTest() {
        MpAccLog.i("WifiTracker", "startTest");
        if (running.getAndSet(true)) {
            return;
        }

        registry.disablePath(1);

        registry.resetPath(1);

        registry.getPath (1).setDebugMode(false);
        registry.getPath(1).release();

        stopActivePaths();
    }
}
