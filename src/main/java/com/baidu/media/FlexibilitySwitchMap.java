/*
 * Maps each TypeFlexibility constant's ordinal to a fixed case number from 1 to 3, so a switch
 * over that enum can use an int lookup.
 */
package com.baidu.media;

public final class FlexibilitySwitchMap {
    /**
     * Sized by values().length; any ordinal not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$baidu$media$TypeFlexibility = new int[TypeFlexibility.values().length];

    static {
        $SwitchMap$com$baidu$media$TypeFlexibility[TypeFlexibility.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        $SwitchMap$com$baidu$media$TypeFlexibility[TypeFlexibility.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        $SwitchMap$com$baidu$media$TypeFlexibility[TypeFlexibility.INFLEXIBLE.ordinal()] = 3;
    }
}
