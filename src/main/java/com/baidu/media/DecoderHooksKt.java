/*
 * Provides a static handler that accepts a DecoderHooks.Event and does nothing with it.
 */
package com.baidu.media;

public final class DecoderHooksKt {
  /** 空实现。 */
  public static void noop(DecoderHooks.Event event) {
  }
}
