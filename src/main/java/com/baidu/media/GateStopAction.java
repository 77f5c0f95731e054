/*
 * Zero-argument function that clears a gate's pending audio and, unless the gate is released,
 * stops its audio player; it returns Unit.INSTANCE.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateState;

import kotlin.jvm.functions.Function0;

public final class GateStopAction extends LambdaBase implements Function0 {
    public final GuardVHGate gate;

    public GateStopAction(GuardVHGate gate2) {
        super(0);
        this.gate = gate2;
    }

    @Override
    public final Object invoke() {
        // Runs even for a released gate; only the player stop is skipped then.
        this.gate.clearBaiduPendingAudio();
        if (this.gate.getState() != GuardVHGateState.RELEASED) {
            this.gate.engine.pipeline.audio.source.player.stop();
        }
        return Unit.INSTANCE;
    }
}
