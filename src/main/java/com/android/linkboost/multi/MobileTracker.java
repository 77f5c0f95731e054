/*
 * Starts a mobile-path test once per running flag. It creates path 0, makes it active, turns off
 * its debug mode and releases it, then calls stopActivePaths.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;

public class MobileTracker extends TrackerBase {

    @Override
    public void startTest() {
        MpAccLog.i("MobileTracker", "startTest");
        if (running.getAndSet(true)) {
            return;
        }

        registry.disablePath(0);

        registry.resetPath(0);

        registry.getPath(0).setDebugMode(false);
        registry.getPath(0).release();

        stopActivePaths();
    }

}
