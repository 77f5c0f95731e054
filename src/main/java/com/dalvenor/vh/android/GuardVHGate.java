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

    public GuardVHGateState getState() {
        return state;
    }
}
