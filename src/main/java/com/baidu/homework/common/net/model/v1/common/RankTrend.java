/*
 * Maps integer codes 0, 1 and 2 to EQUAL, DOWN and UP by ordinal, each carrying a label; lookup
 * goes through valueOf(int).
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum RankTrend {

    /** EQUAL = 0 */
    EQUAL("\u6301\u5e73"),
    /** DOWN = 1 */
    DOWN("\u964d\u4f4e"),
    /** UP = 2 */
    UP("\u5347\u9ad8"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;
    RankTrend(String label) {
        this.label = label;
    }

    /**
     * A PatchProxy redirect, if assigned, answers first; otherwise the ordinal scan runs.
     */
    public static RankTrend valueOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 8016, new Class[]{int.class}, RankTrend.class);
        if (proxy.isSupported) {
            return (RankTrend) proxy.result;
        }
        RankTrend[] enums = RankTrend.values();
        for (RankTrend e : enums) {
            if (e.ordinal() == value) {
                return e;
            }
        }
        // Unknown codes, for example 3 or -1, fall back to EQUAL.
        return EQUAL;
    }
}
