/*
 * Maps each Position constant's ordinal to a switch case number, 1 to 3, and leaves 0 for any
 * other constant.
 */
package com.baidu.media;

// Maps Position ordinals to switch case indices.
public final class PositionSwitchMap {
    public static final int[] $SwitchMap$com$baidu$hbx$Position = new int[Position.values().length];

    static {
        $SwitchMap$com$baidu$hbx$Position[Position.BEGINNING.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$Position[Position.AFTER_DOT.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$Position[Position.MIDDLE.ordinal()] = 3;
    }
}
