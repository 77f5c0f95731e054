/*
 * Kotlin one-argument function that passes a JSON record string to the gate's observability sink,
 * if one is set, and returns Unit.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHObservabilitySink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ObservabilityRecordHandler extends Lambda implements Function1 {
    public final GuardVHGate gate;

    public ObservabilityRecordHandler(GuardVHGate guardVHGate) {
        super(1);
        this.gate = guardVHGate;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast throws ClassCastException for any argument that is not a String.
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "json");
        // The sink is looked up on every call rather than cached, and when it is null the record
        // is dropped without error.
        GuardVHObservabilitySink observabilitySink = this.gate.getObservabilitySink();
        if (observabilitySink != null) {
            observabilitySink.onRecord(this.gate, str);
        }
        return Unit.INSTANCE;
    }
}
