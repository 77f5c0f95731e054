package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Hands the stored timestamp and the recorder held in recorderRef.element to the gate once run.
 */
public final class MicRecorderStopTask2 implements Runnable {
    public final GuardVHGate gate;
    public final long timestamp;
    public final Ref.ObjectRef recorderRef;

    public MicRecorderStopTask2(GuardVHGate gate, long captureTimestamp, Ref.ObjectRef recorderRef) {
        this.gate = gate;
        this.timestamp = captureTimestamp;
        this.recorderRef = recorderRef;
    }

    @Override
    public final void run() {
        GuardVHGate gate = this.gate;
        long timestamp = this.timestamp;
        Object recorder = this.recorderRef.element;
        AudioCapture capture;
        if (recorder == null) {
            // the recorder has not been initialized yet
            Intrinsics.throwUninitializedPropertyAccessException("recorder");
            // On this path the gate receives a null capture.
            capture = null;
        } else {
            // A non-null hs that is not an AudioCapture throws ClassCastException here.
            capture = (AudioCapture) recorder;
        }
        gate.onMicRecorderStopped(timestamp, capture);
    }
}
