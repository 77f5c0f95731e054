/*
 * Stream definition levels, each with an integer code returned by getDefinitionNo. NONE_STANDARD
 * is -1, the three fixed levels are 0 to 2 and DEFINITION_AUTO jumps to 100, so map through
 * getDefinitionNo rather than ordinal().
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;

public enum ZmsEngineStreamDefinition {
    NONE_STANDARD(-1),
    DEFINITION_STANDARD(0),
    DEFINITION_HIGH(1),
    DEFINITION_SUPER(2),
    DEFINITION_AUTO(100);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int definitionNo;

    private ZmsEngineStreamDefinition(int definitionNo) {
        this.definitionNo = definitionNo;
    }

    public int getDefinitionNo() {
        return this.definitionNo;
    }
}
