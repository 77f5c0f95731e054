/*
 * Converts between a fraction in [0,1] and an integer level on a device scale; the volume and
 * brightness actions use it in both directions.
 */
package com.dradenor.highschool.aisdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 数值转化；为了适配不同机型和归一化处理屏幕值和系统值。
 */
public class NumberUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将值归一到[0,1]之间；
     * <pre>
     *     输入值的数据类型得是 {@code data <= max} 之间的
     * </pre>
     *
     * @return 输入值与最大值之比的绝对值；
     */
    public static float formatPercent(int data, int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(data), new Integer(max)}, null, changeQuickRedirect, true, 51370, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // Float division keeps the fraction, so 7 of 15 gives 0.4667 instead of 0. The abs turns
        // -5 of 10 into 0.5, and a max of 0 yields NaN or Infinity instead of throwing.
        return Math.abs(1f * data / max);
    }

    /**
     * 将{@code 0 <= value <= 1}之间的值换算到最大值对应的范围；
     *
     * @return 数值对应到最大值之间的值
     */
    public static int parseData(float value, int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value), new Integer(max)}, null, changeQuickRedirect, true, 51371, new Class[]{Float.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Truncates toward zero instead of rounding, so 0.99 × 15 = 14.85 gives 14. Inputs above 1
        // are not clamped: 1.2 × 255 gives 306.
        return (int) Math.abs(value * max);
    }
}
