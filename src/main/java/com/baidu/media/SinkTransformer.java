/*
 * Kotlin one-argument function object that rejects a null DataSink and wraps it in a
 * MediaCodecSink2. It passes 1 when the captured RuntimeVideoRecovery is enabled and 0 otherwise.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class SinkTransformer extends ArityFunction implements Function1 {
    public final RuntimeVideoRecovery receiver;

    public SinkTransformer(RuntimeVideoRecovery runtimeVideoRecovery) {
        super(1);
        this.receiver = runtimeVideoRecovery;
    }

    @Override
    public final Object invoke(Object obj) {
        DataSink sink = (DataSink) obj;
        Intrinsics.checkNotNullParameter(sink, "sink");
        return new MediaCodecSink2(sink, this.receiver.enabled ? 1 : 0);
    }
}
