/*
 * One-argument function that takes a reason string, checks it with Intrinsics, passes it together
 * with its owner to the owner's configLock.handleReason and returns Unit.
 */
package com.baidu.media;

import kotlin.Unit;
import com.baidu.media.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ReasonHandler extends ArityFunction implements Function1 {
    public final RuntimeVideoRecovery owner;

    public ReasonHandler(RuntimeVideoRecovery runtimeVideoRecovery) {
        super(1);
        this.owner = runtimeVideoRecovery;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any non-String argument fails this cast with a ClassCastException.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "reason");
        this.owner.configLock.handleReason(this.owner, str);
        return Unit.INSTANCE;
    }
}
