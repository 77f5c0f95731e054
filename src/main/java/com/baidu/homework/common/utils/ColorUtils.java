package com.baidu.homework.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Drops alpha and pads no zeros, in lowercase: 0xFF0000FF gives "#ff", not "#0000ff".
     */
    public static String toHexColor(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 9373, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return '#' + Integer.toHexString(i & 16777215);
    }
}
