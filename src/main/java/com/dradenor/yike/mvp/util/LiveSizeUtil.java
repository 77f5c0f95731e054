/*
 * Computes the largest 16:9 rectangle for slides that fits the screen with padding taken off
 * whichever side limits it; the result is always landscape, because the larger input is treated as
 * the width.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveSizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Twelve dp in pixels, so the padding depends on screen density and is fixed when the class
     * loads.
     */
    public static final int PPT_PADDING_SIZE = ScreenDensityUtil.dpToPx(12.0f);

    public static Size getPPTSize(float width, float height) {
        float pptHeight;
        float pptWidth;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(width), new Float(height)}, null, changeQuickRedirect, true, 78220, new Class[]{Float.TYPE, Float.TYPE}, Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        float max = Math.max(width, height);
        float min = Math.min(width, height);
        // fit a 16:9 area into the padded screen
        if (9.0f * max > 16.0f * min) {
            // Wider than 16:9, so the height limits it: with padding 36, 2340x1080 gives
            // (1080-36)*16/9 = 1856 by 1044.
            pptWidth = (min - PPT_PADDING_SIZE) * (16.0f / 9.0f);
            pptHeight = min - PPT_PADDING_SIZE;
        } else {
            // 16:9 or narrower, so the width limits it: with padding 36, 1920x1080 gives 1884 by
            // 1884*9/16 = 1059.75.
            pptWidth = max - PPT_PADDING_SIZE;
            pptHeight = (pptWidth * 9.0f) / 16.0f;
        }
        return new Size(pptWidth, pptHeight);
    }

    public static class Size {
        public float height;
        public float width;

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
