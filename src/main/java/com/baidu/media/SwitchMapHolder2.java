/*
 * Maps each ListFilter.Verdict ordinal to a fixed case number: BLACK_LIST 1, NOT_CONSIDERED 2,
 * DROP 3, WHITE_LIST 4. This keeps switches over Verdict independent of declaration order; any
 * constant not listed maps to 0.
 */
package com.baidu.media;

public final class SwitchMapHolder2 {
    public static final int[] $SwitchMap$com$baidu$hbx$ListFilter$Verdict = new int[ListFilter.Verdict.values().length];

    static {
        $SwitchMap$com$baidu$hbx$ListFilter$Verdict[ListFilter.Verdict.BLACK_LIST.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$ListFilter$Verdict[ListFilter.Verdict.NOT_CONSIDERED.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$ListFilter$Verdict[ListFilter.Verdict.DROP.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$ListFilter$Verdict[ListFilter.Verdict.WHITE_LIST.ordinal()] = 4;
    }
}
