package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;

public class AccTracker extends TrackerBase {
    @Override
    public void startTest() {
        MpAccLog.i("AccTracker", "startTest");
        // getAndSet lets only the first caller since running was last false copy the current
        // status and start every registered tracker. Repeated calls do nothing.
        if (!running.getAndSet(true)) {
            registry.setStatus(AccStatusManager.getInstance().getStatus());
            registry.getTrackers().forEach((type, executor) -> {
                executor.startTest();
            });
        }
    }
}
