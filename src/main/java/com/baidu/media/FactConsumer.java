/*
 * A one-argument Kotlin function that forwards each AudioPlaybackStartFact to its owner's
 * frameSink.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class FactConsumer extends LambdaBase implements Function1 {
    public final RuntimeVideoRecovery owner;

    public FactConsumer(RuntimeVideoRecovery owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object argument) {
        // Any other argument type fails this cast with ClassCastException; a null passes the cast
        // and is caught by the check below.
        AudioPlaybackStartFact fact = (AudioPlaybackStartFact) argument;
        NullChecks.checkParameterNotNull(fact, "fact");
        this.owner.frameSink.accept(fact);
        return VoidResult.INSTANCE;
    }
}
