/*
 * Two static numeric helpers: one parses a hex string after a two-character prefix, the other
 * returns a random integer in [min, max) from one shared Random created on first use.
 */
package com.dradenor.highschool.aisdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

/**
 * 专门处理进制转换
 */
public class ParseNumUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析16进制颜色字符串，获取里面算出的Color值
     * <pre>
     *     比如"0xFF0000"最终则返回16711680的整数
     * </pre>
     *
     * @param colorStr 16进制颜色值
     */
    public static int parseHexInt(String colorStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{colorStr}, null, changeQuickRedirect, true, 51372, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int defColor = 0;
        try {
            // The first two characters are dropped whatever they are. A null string, one shorter
            // than two characters, non-hex digits, or a value above 7FFFFFFF such as "0xFFFF0000"
            // all throw and yield 0.
            defColor = Integer.parseInt(colorStr.substring(2), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defColor;
    }

    /**
     * 产生[min,max)之间的随机
     *
     * @param min 最小值
     * @param max 最大值
     * @return 随机取到的一个值
     */
    public static int randomInt(int min, int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(min), new Integer(max)}, null, changeQuickRedirect, true, 51373, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            // randomInt(3, 7) returns 3 plus a value in [0,4), so 3 to 6. When max − min is zero
            // or negative, including after int overflow, nextInt throws and min is returned.
            return min + Holder.RANDOM.nextInt(max - min);
        } catch (Exception e) {
            // 出现问题返回最小值
            e.printStackTrace();
            return min;
        }
    }

    /**
     * Holder写法，延迟初始化Random
     */
    public static final class Holder {

        private Holder() {
        }

        /**
         * JVM class initialization runs once under a lock, so concurrent first calls still share
         * this one instance.
         */
        public static final Random RANDOM = new Random();
    }
}
