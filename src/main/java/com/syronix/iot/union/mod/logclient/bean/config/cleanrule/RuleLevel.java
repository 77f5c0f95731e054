/*
 * Tiers chosen by CleanerRuleConfig.buildRuleByLevel, which compares the constants themselves;
 * value() exposes codes 0 to 2.
 */
package com.syronix.iot.union.mod.logclient.bean.config.cleanrule;

import com.meituan.robust.ChangeQuickRedirect;

public enum RuleLevel {
    SMALL(0),
    BIG(1),
    HUGE(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int level;

    RuleLevel(int level) {
        this.level = level;
    }

    public int value() {
        return this.level;
    }
}
