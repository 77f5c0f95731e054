/*
 * A Runnable that handles the end of speech playback for a GuardVHGate. It logs the dispatch with
 * the request id, the gate state and whether a delegate is set. Unless the gate is RELEASED, it
 * then marks the finished stage, moves the gate to READY when isReady() is true, logs again, and
 * notifies the delegate if one is present.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHGateState;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SpeechFinishedTask implements Runnable {
    public final SpeechSession session;
    public final GuardVHGate gate;

    public SpeechFinishedTask(SpeechSession session, GuardVHGate gate) {
        this.session = session;
        this.gate = gate;
    }

    @Override
    public final void run() {
        CopyOnWriteArrayList listeners = TagLogger.listeners;
        Intrinsics.checkNotNullParameter("gate", "subTag");
        new TagLogger("audio_trace", "audio_trace", "gate").info("stage=gate_dispatch reqId=" + this.session.request.payload.context.meta.requestId + " state=" + this.gate.getState() + " delegate=" + (this.gate.getGateDelegate() != null));
        // A released gate gets only the dispatch log line, with no stage mark, state change or
        // callback.
        if (this.gate.getState() != GuardVHGateState.RELEASED) {
            this.gate.observability.markStage("finished");
            if (this.gate.isReady()) {
                this.gate.state = GuardVHGateState.READY;
            }
            this.gate.speakArcLog.info("SDKonSpeechPlayFinished reqId=" + this.session.request.payload.context.meta.requestId);
            // The delegate is read once into a local, so the null check and the call use the same
            // reference.
            GuardVHGateDelegate gateDelegate = this.gate.getGateDelegate();
            if (gateDelegate != null) {
                gateDelegate.onSpeechPlayFinished(this.gate);
            }
        }
    }
}
