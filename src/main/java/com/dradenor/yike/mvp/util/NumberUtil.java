/*
 * Rounds a double to three decimal places, away from zero.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static double formatDouble2(double d) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 78239, new Class[]{Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // new BigDecimal(d) takes the exact binary value, and UP rounds any nonzero remainder
        // outward: 1.2341 gives 1.235 and -1.2341 gives -1.235.
        return new BigDecimal(d).setScale(3, RoundingMode.UP).doubleValue();
    }
}
