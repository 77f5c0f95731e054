/*
 * Mutable timing record: a clock mode, a function that supplies milliseconds, start and stop
 * marks, and a running flag.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public final class StopwatchState {
    public final AudioStallReason clockMode;
    public long startMs;
    public boolean running;
    public long stopMs;
    public final Function0 monotonicMs;

    public StopwatchState(AudioStallReason mode, Function0 monotonicMs) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(monotonicMs, "monotonicMs");
        this.clockMode = mode;
        this.monotonicMs = monotonicMs;
        // -1 marks a start or stop time that has not been recorded yet.
        this.startMs = -1L;
        this.stopMs = -1L;
    }

}
