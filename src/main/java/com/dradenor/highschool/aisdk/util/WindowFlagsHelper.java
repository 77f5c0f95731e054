/*
 * Checks a window layout flag value against a fixed numeric rule: any value from 1 to 0x1000000
 * inclusive, or exactly 0x02000000, counts as supported.
 */
package com.dradenor.highschool.aisdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * window工具类；
 */
public class WindowFlagsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查Activity WindowManager Layout Flag是不是可用(是否被支持的指标)
     *
     * @param flag 待检查的flag
     */
    public static boolean checkIfSupport(int flag) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag)}, null, changeQuickRedirect, true, 51374, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // 33554432 即 0x02000000
        boolean support = checkCommonSupport(flag) || flag == 33554432;

        // The test is purely numeric: a combined mask such as 0x3 falls in range and passes, while
        // 0 and negative values fail.
        return support;
    }

    /**
     * 通用的检查，flag在[0x1, 0x1000000]之间
     *
     * @param flag 待检查的flag
     * @return true 为支持
     */
    private static boolean checkCommonSupport(int flag) {
        // Both bounds are inclusive: 16777216 passes and 16777217 fails.
        return flag >= 1
                && flag <= 16777216;
    }
}
