/*
 * Samples a byte array at a fixed stride and classifies the mean unsigned byte value against a
 * threshold of 32.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 根据图片数据判断亮度等级
 */

public class ImageBrightnessChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int estimateBrightness(byte[] data, int length, int offset, int size) {
        Object[] objArr = {data, Integer.valueOf(length), Integer.valueOf(offset), Integer.valueOf(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = byte[].class;
        Class<?> cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 22859, clsArr, cls);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        long sum = 0;
        int step = 1;

        // At most about 100 bytes are sampled: with realSize 1000, step is 10 and indices 0, 10,
        // …, 990 are read.
        int realSize = Math.min(data.length, offset * size);
        if (realSize / 100 > 0) {
            step = realSize / 100;
        }
        for (int i = 0; i < realSize; i += step) {
            sum += data[i] & 0xFF;
        }
        // Divides by realSize / step, the sample count: 1000 / 10 gives 100 samples, each read
        // unsigned through & 0xFF.
        long averageLuma = sum / (realSize / step);

        // Returns 0 when the average is 32 or more, otherwise 1.
        return averageLuma >= 0x20 ? 0 : 1;
    }

}
