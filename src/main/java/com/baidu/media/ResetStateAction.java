/*
 * No-argument function object that resets a CacheStore2's state by clearing its ready flag and
 * dropping its data, then returns Unit.
 */
package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction
        extends LambdaBase
        implements Function0 {
    public final CacheStore2 owner;

    public ResetStateAction(CacheStore2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        CacheStore2 store = this.owner;
        CacheState state = store.state;
        state.ready = false;
        state.data = null;
        return Unit.INSTANCE;
    }
}
