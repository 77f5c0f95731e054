/*
 * Classifies integer business-type codes; a permission check is needed for exactly the four codes
 * isHxLive accepts.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 业务类型
 */
public class BusinessType {
    // 非外教业务线
    private static final int HX_TYPE = 6;
    // 外教业务线
    private static final int HX_FOREIGN_TYPE = 4;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The int widens to long unchanged for the long overload.
     */
    public static boolean isNeedPermissionCheck(int busnessType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{busnessType}, null, changeQuickRedirect, true, 78095, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return isHxLive(busnessType);
        }
    }

    public static boolean isHxLive(long busnessType) {
        // True for 6, 4, 8 and 9; any other code, e.g. 5, gives false.
        return busnessType == HX_TYPE || busnessType == HX_FOREIGN_TYPE ||
                busnessType == 8 || busnessType == 9;
    }
}
