/*
 * Adapts a callback and a fixed value into a Runnable that delivers the value when run.
 */
package com.baidu.media;

import com.dradenor.org.chromium.base.Callback;

public final class CallbackRunnables {
    public static Runnable toRunnable(Callback callback, Object obj) {
        return () -> callback.onResult(obj);
    }
}
