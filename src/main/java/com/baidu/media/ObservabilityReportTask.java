/*
 * Captures a GuardVHGate, a timestamp and an event type so the recording can run later, for
 * example on another thread. run forwards them unchanged to the gate's observability recorder.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;

public final class ObservabilityReportTask implements Runnable {
    public final GuardVHGate gate;

    public final long timestamp;

    public final int eventType;

    public ObservabilityReportTask(GuardVHGate gate, long timestamp, int eventType) {
        super();
        this.gate = gate;
        this.timestamp = timestamp;
        this.eventType = eventType;
    }

    public final void run() {
        this.gate.observability.record(this.timestamp, this.eventType);
    }
}
