package com.dradenor.yike.lib.performance.base;

import com.baidu.media.MonitorCoreHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lib.performance.battery.LowPowerCollect;

public abstract class BasePerformanceCollect implements IPerformanceCollect {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isRunning;

    public BaseMonitorCore getMonitorCore() {
        return MonitorCoreHelper.createMonitorCore(this);
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60058, new Class[0], Void.TYPE).isSupported) {
            this.isRunning = false;
            // The receiver is one static instance, so releasing any collector unregisters it for
            // all of them.
            LowPowerCollect.unRegisterLowPowerReceiver();
        }
    }

    public void startMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60057, new Class[0], Void.TYPE).isSupported) {
            this.isRunning = true;
            // Every collector's start registers the same shared receiver.
            LowPowerCollect.registerLowPowerReceiver();
        }
    }

    /**
     * Leaves the low-battery receiver registered; only release removes it.
     */
    public void stopMonitor() {
        this.isRunning = false;
    }
}
