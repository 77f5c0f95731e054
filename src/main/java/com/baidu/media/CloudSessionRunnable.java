/*
 * A Runnable that, when run, logs a "cloud_session_created" event through the observability field
 * of the GuardVHGate it was given.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;

public final class CloudSessionRunnable implements java.lang.Runnable {
    public final GuardVHGate gate;

    public CloudSessionRunnable(final GuardVHGate g) {
        this.gate = g;
    }

    @Override
    public final void run() {
        final GuardVHGate guardVHGate = this.gate;
        guardVHGate.observability.logEvent("cloud_session_created", "cloud_session_created");
    }
}
