/*
 * Reads a size from the Activity window's DecorView, falling back to 1080 when no Activity is
 * given.
 */
package com.dradenor.highschool.aisdk.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 屏幕信息工具类；
 */
public class ActivityInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前屏幕宽度，取DecorView的高度；activity为空时返回1080
     */
    public static int getWidth(Activity activity){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 51360, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if(activity==null){
            return 1080;
        }
        // DecorView sizes stay 0 until the view has been laid out, so a call early in the Activity
        // lifecycle can return 0.
        return activity.getWindow().getDecorView().getHeight();
    }
}
