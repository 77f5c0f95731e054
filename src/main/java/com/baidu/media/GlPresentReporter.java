/*
 * A no-argument callback: each invoke passes the string "gl_present" to $tbsr on the gate's
 * observability object and returns the unit value.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;

import kotlin.jvm.functions.Function0;

public final class GlPresentReporter extends LambdaBase implements Function0 {
  public final GuardVHGate gate;

  public GlPresentReporter(GuardVHGate gate) {
    super(0);
    this.gate = gate;
  }

  @Override
  public final Object invoke() {
    gate.observability.$tbsr("gl_present");
    return UnitValue.INSTANCE;
  }
}
