/*
 * Returns the screen width and height, each fetched once through ScreenUtil and cached in a static
 * field. Each getter first gives an installed Robust patch the chance to supply the result.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取屏幕长宽
 */
public class ScreenDimens {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前设备屏幕宽度，单位为像素
     */
    private static int screenWidth;

    /**
     * 当前设备屏幕高度，单位为像素
     */
    private static int screenHeight;

    /**
     * 获取设备屏幕宽度
     */
    static int getScreenWidth(Context context) {
        // When a patch is registered for this method, isSupported is true and the patch's value is
        // returned in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43412,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only a positive cached value is reused, so a stored 0 causes another query on the next
        // call.
        if (screenWidth > 0) {
            return screenWidth;
        }
        // With a null context and nothing cached, 0 is returned and nothing is stored.
        if (context != null) {
            screenWidth = ScreenUtil.getScreenWidth(context);
            return screenWidth;
        }
        return 0;
    }


    /**
     * 获取设备屏幕高度
     */
    static int getScreenHeight(Context context) {
        // The same patch check, then cache lookup, then query path as getScreenWidth, applied to
        // the height.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43411,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (screenHeight > 0) {
            return screenHeight;
        }
        if (context != null) {
            screenHeight = ScreenUtil.getScreenHeight(context);
            return screenHeight;
        }
        return 0;
    }
}
