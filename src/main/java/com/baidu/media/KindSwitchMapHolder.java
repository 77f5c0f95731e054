/*
 * The array is sized to every Kind constant and indexed by ordinal; CLASS, PACKAGE and LOCAL read
 * 1, 2 and 3, and any other constant reads 0.
 */
package com.baidu.media;

/** Maps the {@link Declaration.Container.Kind} constants to switch case numbers. */
public final class KindSwitchMapHolder {
    public static final int[] $SwitchMap$com$baidu$hbx$Declaration$Container$Kind = new int[Declaration.Container.Kind.values().length];

    static {
        $SwitchMap$com$baidu$hbx$Declaration$Container$Kind[Declaration.Container.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$Declaration$Container$Kind[Declaration.Container.Kind.PACKAGE.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$Declaration$Container$Kind[Declaration.Container.Kind.LOCAL.ordinal()] = 3;
    }
}
