/*
 * Maps each ClassHeader.Kind ordinal to a switch case: MULTIFILE_CLASS_PART is 1, FILE_FACADE is
 * 2, and all other kinds are 0.
 */
package com.baidu.media;

public final class SwitchMapHolder3 {
    public static final int[] $SwitchMap$com$baidu$media$ClassHeader$Kind = new int[ClassHeader.Kind.values().length];

    static {
        $SwitchMap$com$baidu$media$ClassHeader$Kind[ClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 1;
        $SwitchMap$com$baidu$media$ClassHeader$Kind[ClassHeader.Kind.FILE_FACADE.ordinal()] = 2;
    }
}
