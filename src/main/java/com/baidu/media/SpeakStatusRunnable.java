/*
 * Carries a speak-status event for a gate, made of text plus start and end positions, and forwards
 * it to the gate's delegate when run.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHGateState;

public final class SpeakStatusRunnable implements Runnable {
    public final GuardVHGate gate;
    public final String speakText;
    public final int speakStart;
    public final int speakEnd;

    public SpeakStatusRunnable(GuardVHGate gate, String speakText, int speakStart, int speakEnd) {
        this.gate = gate;
        this.speakText = speakText;
        this.speakStart = speakStart;
        this.speakEnd = speakEnd;
    }

    @Override
    public final void run() {
        // State and delegate are read when run executes, not when the runnable is built. A gate
        // released in between, or one without a delegate, gets no callback.
        if (gate.getState() != GuardVHGateState.RELEASED) {
            GuardVHGateDelegate gateDelegate = gate.getGateDelegate();
            if (gateDelegate != null) {
                gateDelegate.onSpeakStatus(gate, speakText, speakStart, speakEnd);
            }
        }
    }
}
