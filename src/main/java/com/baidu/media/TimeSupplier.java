/*
 * Wraps an AudioOutputChain as a Kotlin Function1 whose invoke casts its argument to Number and
 * returns the chain's describeClock().
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class TimeSupplier extends LambdaBase implements Function1 {
    public final AudioOutputChain source;
    public TimeSupplier(AudioOutputChain descr) {
        super(1);
        this.source = descr;
    }
    @Override
    public final Object invoke(Object object) {
        ((Number)object).longValue();
        return this.source.describeClock();
    }
}
