/*
 * Chooses the download task manager. When DashSwitchLog reports the dash switch on, it returns the
 * GuardDownloadImpl singleton; otherwise it returns the DownloadImpl singleton. The switch is read
 * on every getProvider call, so later calls follow its current value rather than the value at the
 * first call.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProviderSelector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isFeatureEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10353, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DashSwitchLog.isDashSwitchOn();
    }

    public static TaskManager getProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10352, new Class[0], TaskManager.class);
        if (result.isSupported) {
            return (TaskManager) result.result;
        }
        if (isFeatureEnabled()) {
            return GuardDownloadImpl.getInstance();
        }
        return DownloadImpl.getInstance();
    }
}
