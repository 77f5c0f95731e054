/*
 * Finishes closing a gate unless it is already released. It records the close, marks it completed,
 * sets the state to STOPPED and then tells the delegate, if one is set.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHGateState;

public final class GateCloseTask implements Runnable {
    public final GuardVHGate gate;

    public GateCloseTask(GuardVHGate gate2) {
        this.gate = gate2;
    }

    @Override
    public final void run() {
        if (this.gate.getState() != GuardVHGateState.RELEASED) {
            this.gate.observability.recordCloseFinished();
            this.gate.closeCompleted = true;
            this.gate.state = GuardVHGateState.STOPPED;
            // The delegate is called last, so it already sees the STOPPED state.
            GuardVHGateDelegate delegate = this.gate.getGateDelegate();
            if (delegate != null) {
                delegate.onCloseDidFinish(this.gate);
            }
        }
    }
}
