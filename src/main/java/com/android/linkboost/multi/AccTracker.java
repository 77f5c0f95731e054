package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;

public class AccTracker extends TrackerBase {
    @Override
    public void startTest() {
        MpAccLog.i("AccTracker", "startTest");
        // getAndSet lets only the first caller since running was last false copy the current
        // status and start every registered tracker. Repeated calls do nothing.
        if (!running.getAndSet(true)) {
            // Every registered path is marked running (this registry keeps no separate status).
            registry.getPaths().forEach((type, path) -> registry.resetPath(type));
        }
    }
}
