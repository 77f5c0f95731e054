/*
 * Wraps a callback and fixed result into a Runnable delivering it.
 */
package com.baidu.media;

import com.dradenor.base.Callback;

public final class RunnableFactory {
  public static Runnable toRunnable(final Callback callback, final Object result) {
    return () -> callback.onResult(result);
  }
}
