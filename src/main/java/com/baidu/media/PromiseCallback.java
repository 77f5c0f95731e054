/*
 * Adapts a Promise to Callback: onResult fulfills the promise with the result, and bind uses
 * RunnableFactory to pair this callback with an argument as a Runnable.
 */
package com.baidu.media;

import com.dradenor.base.Callback;
import com.dradenor.base.Promise;

public final class PromiseCallback implements Callback {
    public final Promise promise;

    public PromiseCallback(Promise promise) {
        this.promise = promise;
    }

    @Override
    public Runnable bind(Object arg) {
        return RunnableFactory.toRunnable(this, arg);
    }

    @Override
    public final void onResult(Object result) {
        promise.fulfill(result);
    }
}
