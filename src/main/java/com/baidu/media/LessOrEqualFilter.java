/*
 * Kotlin one-argument predicate that is true when the Long argument is at most the threshold, so
 * for threshold 4096, 4096 passes and 4097 fails.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class LessOrEqualFilter extends LambdaBase implements Function1 {
    public final long threshold;

    public LessOrEqualFilter(long threshold) {
        super(1);
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object arg) {
        Long value = (Long) arg;
        Intrinsics.checkNotNullParameter(value, "it");
        return Boolean.valueOf(value <= this.threshold);
    }
}
