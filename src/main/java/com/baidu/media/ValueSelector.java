/*
 * A function that takes a SequencedFrame and returns its value field; it holds no state, so the
 * single INSTANCE can be shared.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class ValueSelector extends LambdaBase implements Function1 {
    public static final ValueSelector INSTANCE = new ValueSelector();

    public ValueSelector() {
        super(1);
    }

    public final Object invoke(Object obj) {
        SequencedFrame frame = (SequencedFrame) obj;
        Intrinsics.checkNotNullParameter(frame, "it");
        return frame.value;
    }
}
