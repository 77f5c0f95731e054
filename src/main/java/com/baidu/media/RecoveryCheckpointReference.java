/*
 * A six-argument function object bound to a RecoveryCheckpointHandler. It casts its arguments and
 * forwards them to onRecoveryCheckpoint. The super call passes 6, the handler, its class, the
 * method name, and the JVM descriptor for four Strings and two Longs with a void return.
 */
package com.baidu.media;

import kotlin.Unit;

public final class RecoveryCheckpointReference extends dd1 implements nc1 {
    public RecoveryCheckpointReference(RecoveryCheckpointHandler handler) {
        super(6, handler, RecoveryCheckpointHandler.class, "onRecoveryCheckpoint", "onRecoveryCheckpoint(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Long;Ljava/lang/Long;)V", 0);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        // Each cast throws ClassCastException if the caller passes the wrong type. p5 and p6 must
        // be Long, not Integer.
        String linkMic = (String) p1;
        String rtc_app_id = (String) p2;
        String extra = (String) p3;
        String token = (String) p4;
        Long l = (Long) p5;
        Long l2 = (Long) p6;
        // Only the four strings go through Intrinsics.checkNotNullParameter. The two Long values are passed on unchecked.
        Intrinsics.checkNotNullParameter(linkMic, "p0");
        Intrinsics.checkNotNullParameter(rtc_app_id, "p1");
        Intrinsics.checkNotNullParameter(extra, "p2");
        Intrinsics.checkNotNullParameter(token, "p3");
        ((RecoveryCheckpointHandler) this.receiver).onRecoveryCheckpoint(linkMic, rtc_app_id, extra, token, l, l2);
        return Unit.INSTANCE;
    }
}
