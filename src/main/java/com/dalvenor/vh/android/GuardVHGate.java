package com.dalvenor.vh.android;

import com.baidu.media.TagLogger;

import java.lang.ref.WeakReference;

/**
 * One virtual-human session of the GuardVH engine. The engine's callbacks reach the app through the
 * gate's delegate (GuardVHGateDelegate), including the engine's log lines, which GateLogHelper hands
 * to every live gate: a gate registers itself with TagLogger.instances when it is made.
 * state is the gate's lifecycle state, written by the engine's tasks.
 */
public class GuardVHGate {
    private volatile GuardVHGateDelegate gateDelegate;
    public volatile GuardVHGateState state = GuardVHGateState.IDLE;
    /** Set by the close task once the engine's close has finished. */
    public volatile boolean closeCompleted;
    /** Set when rendering has started and cleared when it finishes; speech end returns to READY only while set. */
    public volatile boolean isReady;
    /** Receives the engine's observability records (JSON), or null to drop them. */
    private volatile GuardVHObservabilitySink observabilitySink;

    {
        TagLogger.instances.add(new WeakReference<>(this));
    }

    public GuardVHGateDelegate getGateDelegate() {
        return gateDelegate;
    }

    /** null detaches the delegate: no further callbacks are delivered. */
    public void setGateDelegate(GuardVHGateDelegate gateDelegate) {
        this.gateDelegate = gateDelegate;
    }

    public boolean isReady() {
        return isReady;
    }

    public GuardVHObservabilitySink getObservabilitySink() {
        return observabilitySink;
    }

    public void setObservabilitySink(GuardVHObservabilitySink observabilitySink) {
        this.observabilitySink = observabilitySink;
    }

    public GuardVHGateState getState() {
        return state;
    }
}
