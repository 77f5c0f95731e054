/*
 * Static entry points that forward red-dot state to the MainGTC2DataCenter singleton.
 * setRedDotClick stores the clicked flag and isCanShowRedDot reads whether the dot may show, and
 * each one first lets PatchProxy answer in its place.
 */
package com.dradenor.yike.home.gtc2.compatible;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.home.gtc2.MainGTC2DataCenter;

public class MainGTCDataCenterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setRedDotClick(boolean clicked) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(clicked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59519, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MainGTC2DataCenter.getInstance().setRedDotClick(clicked);
    }

    public static boolean isCanShowRedDot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59520, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MainGTC2DataCenter.getInstance().isCanShowRedDot();
    }
}
