/*
 * Selects which CleanerRuleConfig map modifySingleRule edits: folder size, keep-free or keep-day;
 * value() gives codes 0 to 2.
 */
package com.syronix.iot.union.mod.logclient.bean.config.cleanrule;

import com.meituan.robust.ChangeQuickRedirect;

public enum RuleType {
    FOLDER_SIZE(0),
    KEEP_FREE(1),
    KEEP_DAY(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;

    RuleType(int type) {
        this.type = type;
    }

    public int value() {
        return this.type;
    }
}
