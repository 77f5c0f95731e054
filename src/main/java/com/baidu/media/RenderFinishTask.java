/*
 * Moves a gate into the finished-render state unless it is already RELEASED. It clears isReady,
 * passes FALSE with the tag "render_finished" to observability.kcFvP, sets the state to STOPPED,
 * then notifies the delegate if one is set.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHGateState;

public final class RenderFinishTask implements Runnable {
    public final GuardVHGate gate;

    public RenderFinishTask(GuardVHGate gate) {
        this.gate = gate;
    }

    @Override
    public final void run() {
        if (gate.getState() != GuardVHGateState.RELEASED) {
            gate.isReady = false;
            gate.observability.kcFvP(Boolean.FALSE, null, "render_finished");
            gate.state = GuardVHGateState.STOPPED;
            GuardVHGateDelegate gateDelegate = gate.getGateDelegate();
            if (gateDelegate != null) {
                gateDelegate.onRenderDidFinish(gate);
            }
        }
    }
}
