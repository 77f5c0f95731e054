/*
 * Lookup from each origin's ordinal to a switch case number from 1 to 3; any origin not listed
 * keeps the array default of 0.
 */
package com.baidu.media;

/**
 * Maps each {@link ServiceLocator.Origin} to its case number in a switch.
 */
public final class ModeSwitchMap {
    public static final int[] $SwitchMap$com$baidu$hbx$ServiceLocator$Origin = new int[ServiceLocator.Origin.values().length];

    static {
        $SwitchMap$com$baidu$hbx$ServiceLocator$Origin[ServiceLocator.Origin.FROM_DEPENDENCIES.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$ServiceLocator$Origin[ServiceLocator.Origin.FROM_CLASS_LOADER.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$ServiceLocator$Origin[ServiceLocator.Origin.FALLBACK.ordinal()] = 3;
    }
}
