/*
 * Maps FunctionClassType.Kind constants to switch case numbers by their ordinals.
 */
package com.baidu.media;

public final class PlaceholderC1 {
  /**
   * Function, KFunction, SuspendFunction and KSuspendFunction map to 1 through 4. Any other
   * constant stays 0.
   */
  public static final int[] $SwitchMap$com$baidu$hbx$FunctionClassType$Kind = new int[FunctionClassType.Kind.values().length];

  static {
    $SwitchMap$com$baidu$hbx$FunctionClassType$Kind[FunctionClassType.Kind.Function.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$FunctionClassType$Kind[FunctionClassType.Kind.KFunction.ordinal()] = 2;
    $SwitchMap$com$baidu$hbx$FunctionClassType$Kind[FunctionClassType.Kind.SuspendFunction.ordinal()] = 3;
    $SwitchMap$com$baidu$hbx$FunctionClassType$Kind[FunctionClassType.Kind.KSuspendFunction.ordinal()] = 4;
  }
}
