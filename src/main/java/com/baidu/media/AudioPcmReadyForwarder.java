/*
 * Receives an AudioPcmReadyFact as a one-argument Kotlin function and posts it to the Android main
 * thread. There its fields are copied into a GuardVHAudioPcmReady, which is handed to the gate's
 * delegate. The delegate is looked up only at delivery time, so if it has been cleared before the
 * post runs, the fact is dropped.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHAudioPcmReady;
import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * AudioPcmReadyForwarder — 将 AudioPcmReadyFact 投递到主线程，并回调 gateDelegate.onAudioPcmReady。
 *
 * 格式：固定 48000 Hz / 2 声道。
 */
public final class AudioPcmReadyForwarder extends Lambda implements Function1 {
    public final GuardVHGate gate;

    public AudioPcmReadyForwarder(GuardVHGate gate) {
        super(1);
        this.gate = gate;
    }

    public static void deliverAudioPcm(GuardVHGate gate, AudioPcmReadyFact fact) {
        GuardVHGateDelegate delegate = gate.getGateDelegate();
        // With no delegate, the fact is dropped silently.
        if (delegate == null) {
            return;
        }

        GuardVHAudioPcmReady ready;
        // The sample rate and channel count are fixed at 48000 and 2 rather than taken from the
        // fact.
        ready = new GuardVHAudioPcmReady(
                fact.batchId,
                fact.batchSequence,
                fact.generation,
                fact.segmentId,
                fact.isSegmentStart,
                fact.continuity,
                fact.startPlayoutUs,
                fact.frameCount,
                48_000,
                2,
                fact.readyMonoNs
        );

        delegate.onAudioPcmReady(gate, ready);
    }

    public final void postAudioPcmReady(AudioPcmReadyFact fact) {
        // Each fact gets a new Handler on the main looper, and delivery follows the order of the
        // posts.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
        {
            deliverAudioPcm(gate, fact);
        });
    }

    @Override
    public final Object invoke(Object o) {
        // The cast runs on the caller's thread, so an argument that is not an AudioPcmReadyFact
        // throws there before anything is posted.
        postAudioPcmReady((AudioPcmReadyFact) o);
        return Unit.INSTANCE;
    }

}
