/*
 * Maps each PrintMode ordinal to a fixed case number: PRETTY is 1, DEBUG is 2 and NONE is 3, and
 * any ordinal not listed stays 0.
 */
package com.baidu.media;

/** Switch case numbers for the {@link PrintMode} constants. */
public final class SwitchMapHolder {

  public static final int[] $SwitchMap$com$baidu$hbx$PrintMode = new int[PrintMode.values().length];

  static {
    $SwitchMap$com$baidu$hbx$PrintMode[PrintMode.PRETTY.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$PrintMode[PrintMode.DEBUG.ordinal()] = 2;
    $SwitchMap$com$baidu$hbx$PrintMode[PrintMode.NONE.ordinal()] = 3;
  }
}
