/*
 * Maps each Result ordinal to a switch case number: OVERRIDABLE maps to 1, every other value keeps
 * the array default 0.
 */
package com.baidu.media;

public final class OverridableSwitchMap {
    public static final int[] $SwitchMap$com$baidu$hbx$OverrideChecker$CompatibilityInfo$Result =
            new int[OverrideChecker.CompatibilityInfo.Result.values().length];

    static {
        $SwitchMap$com$baidu$hbx$OverrideChecker$CompatibilityInfo$Result[OverrideChecker.CompatibilityInfo.Result.OVERRIDABLE.ordinal()] = 1;
    }
}
