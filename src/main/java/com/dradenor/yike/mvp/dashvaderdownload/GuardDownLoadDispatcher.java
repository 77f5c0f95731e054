/*
 * Chooses which slice-download implementation callers receive. When DashSwitchLog reports the dash
 * switch on, it returns the GuardSliceLoadManager singleton, and otherwise the LiveSliceLoadManger
 * singleton, both typed as GuardDownloadInterface. Each method first hands the call to PatchProxy
 * and returns the patched result whenever that call reports isSupported.
 */
package com.dradenor.yike.mvp.dashvaderdownload;

import com.baidu.media.DashSwitchLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;

public class GuardDownLoadDispatcher {
    /**
     * Passed to every PatchProxy.proxy call in this class; the bodies below run only when that
     * call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static GuardDownloadInterface getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65272, new Class[0], GuardDownloadInterface.class);
        if (proxy.isSupported) {
            return (GuardDownloadInterface) proxy.result;
        }
        // Nothing is cached, so a change in the switch takes effect on the next getInstance call.
        if (guardIsOpen()) {
            return GuardSliceLoadManager.getInstance();
        }
        return LiveSliceLoadManger.getInstance();
    }

    public static boolean guardIsOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65273, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DashSwitchLog.isDashSwitchOn();
    }
}
