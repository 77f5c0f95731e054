/*
 * Converts an integer code to one of four evaluation states by ordinal position, each with a
 * display label; codes outside 0 to 3 become NO_EVALUATE.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum EvaluateStatus {
    NO_EVALUATE("\u672a\u8bc4"),
    GOOD_EVALUATE("\u597d\u8bc4"),
    THANKS("\u5df2\u611f\u8c22"),
    REQUEST_EVALUATE("\u5df2\u9080\u8bf7\u8bc4\u4ef7");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;

    EvaluateStatus(String label) {
        this.label = label;
    }

    /**
     * After PatchProxy declines, the loop matches type against ordinals, so inserting or
     * reordering constants changes which code maps where: valueOf(1) gives GOOD_EVALUATE, and
     * valueOf(9) gives NO_EVALUATE.
     */
    public static EvaluateStatus valueOf(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 7991, new Class[]{Integer.TYPE}, EvaluateStatus.class);
        if (proxy.isSupported) {
            return (EvaluateStatus) proxy.result;
        }
        EvaluateStatus[] values = values();
        for (EvaluateStatus evaluateStatus : values) {
            if (evaluateStatus.ordinal() == type) {
                return evaluateStatus;
            }
        }
        return NO_EVALUATE;
    }
}
