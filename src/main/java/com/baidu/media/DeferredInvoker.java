/*
 * Kotlin Function1 whose invoke unboxes its Boolean argument, ignores the value and returns
 * target.getAudioClockUs(). A null argument throws NullPointerException.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class DeferredInvoker extends LambdaBase implements Function1 {

    public final AudioOutputChain target;

    public DeferredInvoker(AudioOutputChain target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean b = (Boolean) obj;
        b.booleanValue();
        return target.getAudioClockUs();
    }
}
