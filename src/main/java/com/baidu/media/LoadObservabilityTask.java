/*
 * Runnable that, when run, calls load with the stored loadId on the observability object of the
 * given GuardVHGate.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;

public final class LoadObservabilityTask implements Runnable {
    public final GuardVHGate gate;
    public final long loadId;

    public LoadObservabilityTask(GuardVHGate loader, long loadId) {
        this.gate = loader;
        this.loadId = loadId;
    }

    @Override
    public final void run() {
        gate.observability.load(loadId);
    }
}
