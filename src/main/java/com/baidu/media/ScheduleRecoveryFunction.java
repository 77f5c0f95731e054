/*
 * Adapts RuntimeVideoRecovery.scheduleRuntimeKeyframeRecovery to a one-argument Kotlin function:
 * invoke casts its argument to DecoderRecoveryAction, checks it for null, forwards it to the
 * stored receiver and returns Unit.
 */
package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Function reference to {@link RuntimeVideoRecovery#scheduleRuntimeKeyframeRecovery}. */
public final class ScheduleRecoveryFunction extends dd1 implements Function1 {
    public ScheduleRecoveryFunction(RuntimeVideoRecovery recovery) {
        super(1, recovery, RuntimeVideoRecovery.class, "scheduleRuntimeKeyframeRecovery", "scheduleRuntimeKeyframeRecovery(Lcom/dalvenor/vh/android/media/decode/DecoderRecoveryAction;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type fails at this cast before the receiver is called.
        DecoderRecoveryAction action = (DecoderRecoveryAction) obj;
        Intrinsics.checkNotNullParameter(action, "p0");
        ((RuntimeVideoRecovery) this.receiver).scheduleRuntimeKeyframeRecovery(action);
        return Unit.INSTANCE;
    }
}
