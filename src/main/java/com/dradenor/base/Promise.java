package com.dradenor.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that becomes available later. Callbacks registered with then() run once the promise is
 * fulfilled (immediately when it already is). Single-threaded use, like the callbacks feeding it.
 */
public class Promise<T> {
    private boolean mFulfilled;
    private T mResult;
    private final List<Callback<T>> mCallbacks = new ArrayList<>();

    public void fulfill(T result) {
        if (mFulfilled) {
            throw new IllegalStateException("Promise already fulfilled");
        }
        mFulfilled = true;
        mResult = result;
        for (Callback<T> callback : mCallbacks) {
            callback.onResult(result);
        }
        mCallbacks.clear();
    }

    public void then(Callback<T> callback) {
        if (mFulfilled) {
            callback.onResult(mResult);
        } else {
            mCallbacks.add(callback);
        }
    }

    /** Fulfills promise with function applied to result. */
    @SuppressWarnings("unchecked")
    public static <A, R> void applyFunction(Promise<R> promise, Function<A, R> function, Object result) {
        promise.fulfill(function.apply((A) result));
    }
}
