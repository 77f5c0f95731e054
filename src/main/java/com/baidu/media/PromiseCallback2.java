/*
 * Adapts a promise and a function into a Callback. onResult hands both, together with the result,
 * to Promise.applyFunction. bind wraps this callback and a given argument into a Runnable through
 * RunnableFactory.toRunnable.
 */
package com.baidu.media;

import com.dradenor.base.Callback;
import com.dradenor.base.Function;
import com.dradenor.base.Promise;

public final class PromiseCallback2 implements Callback {
    public final Promise promise;
    public final Function function;

    public PromiseCallback2(Promise promise, Function function) {
        this.promise = promise;
        this.function = function;
    }

    @Override // com.dradenor.base.Callback
    public Runnable bind(Object obj) {
        return RunnableFactory.toRunnable(this, obj);
    }

    @Override // com.dradenor.base.Callback
    public final void onResult(Object obj) {
        Promise.applyFunction(this.promise, this.function, obj);
    }
}
