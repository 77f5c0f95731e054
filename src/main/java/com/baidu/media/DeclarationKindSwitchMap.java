/*
 * Maps LiteralTypeConstructor.Companion.Mode constants to switch case numbers by their ordinals.
 */
package com.baidu.media;

public final class DeclarationKindSwitchMap {
  /**
   * The array has one slot per enum constant: COMMON_SUPER_TYPE maps to 1 and INTERSECTION_TYPE to
   * 2, and any other constant stays 0.
   */
  public static final int[] $SwitchMap$com$baidu$hbx$LiteralTypeConstructor$Companion$Mode = new int[LiteralTypeConstructor.Companion.Mode.values().length];

  static {
    $SwitchMap$com$baidu$hbx$LiteralTypeConstructor$Companion$Mode[LiteralTypeConstructor.Companion.Mode.COMMON_SUPER_TYPE.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$LiteralTypeConstructor$Companion$Mode[LiteralTypeConstructor.Companion.Mode.INTERSECTION_TYPE.ordinal()] = 2;
  }
}
