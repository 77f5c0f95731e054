/*
 * Kotlin no-argument function object that, when invoked, flushes the output of the
 * AudioOutputChain it was built with and returns Unit.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public final class OutputFlushInvoker extends LambdaBase implements Function0 {
    public final AudioOutputChain owner;

    public OutputFlushInvoker(AudioOutputChain chain) {
      super(0);
      owner = chain;
    }

    @Override
    public final Object invoke() {
      owner.output.flush();
      return kotlin.Unit.INSTANCE;
    }
}
