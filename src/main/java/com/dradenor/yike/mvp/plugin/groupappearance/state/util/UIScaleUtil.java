/*
 * Converts a dp size to pixels and scales it by screen width against a 1280-pixel base.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.util;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UIScaleUtil {
    private static final int SCALE_BASE = 1280;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScaleWidth(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, (Object) null, changeQuickRedirect, true, 72366, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int screenWidth = ScreenDensityUtil.getScreenWidth();
        // Screens wider than 1280 px get plain dpToPx. Narrower ones multiply it by width / 1280:
        // for width 640 and dpToPx(i) of 60, that gives 0.5 * 60 = 30. At exactly 1280 the ratio
        // is 1.
        return screenWidth > SCALE_BASE ? ScreenDensityUtil.dpToPx(i) : (int) (screenWidth / (float) SCALE_BASE * ScreenDensityUtil.dpToPx(i));
    }
}
