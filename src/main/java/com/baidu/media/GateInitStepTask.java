/*
 * Runnable that, when run, reports one named init step to a gate's delegate, checking the gate's
 * state and delegate at that moment rather than at construction.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHGateState;

public final class GateInitStepTask implements Runnable {
    public final GuardVHGate gate;
    public final String stepName;

    public GateInitStepTask(GuardVHGate guardVHGate, String str) {
        this.gate = guardVHGate;
        this.stepName = str;
    }

    @Override
    public final void run() {
        GuardVHGate guardVHGate = this.gate;
        // Nothing is reported once the gate is released or when no delegate is set.
        if (guardVHGate.getState() != GuardVHGateState.RELEASED) {
            GuardVHGateDelegate gateDelegate = guardVHGate.getGateDelegate();
            if (gateDelegate != null) {
                gateDelegate.onInitStep(this.gate, this.stepName);
            }
        }
    }
}
