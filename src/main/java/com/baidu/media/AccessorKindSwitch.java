/*
 * Builds a table indexed by enum ordinal that maps three accessor kinds to case numbers 1 to 3;
 * any other kind stays 0.
 */
package com.baidu.media;

public final class AccessorKindSwitch {
    // Maps each AccessorKind constant to its switch case index.
    public static final int[] $SwitchMap$com$baidu$hbx$AccessorKind = new int[AccessorKind.values().length];

    static {
        // The table is filled at class load, so it follows the enum's current ordinals.
        $SwitchMap$com$baidu$hbx$AccessorKind[AccessorKind.PROPERTY_GETTER.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$AccessorKind[AccessorKind.PROPERTY_SETTER.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$AccessorKind[AccessorKind.PROPERTY.ordinal()] = 3;
    }
}
