/*
 * Wraps System.nanoTime as a Kotlin Function0 reference; invoke returns the current value boxed,
 * and INSTANCE is shared.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public final class NanoTimeFunction extends FunctionReferenceBase implements Function0 {
    public static final NanoTimeFunction INSTANCE = new NanoTimeFunction();

    public NanoTimeFunction() {
        super(0, System.class, "nanoTime", "nanoTime()J", 0);
    }

    @Override
    public final Object invoke() {
        return System.nanoTime();
    }
}
