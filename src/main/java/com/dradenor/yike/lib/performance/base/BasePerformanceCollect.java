/*
 * Default collector lifecycle: a running flag plus a shared count of collectors that need the one
 * low-power battery receiver. startMonitor marks this collector as holding it and registers the
 * receiver; the hold is counted once however often start is called. release drops this collector's
 * hold and unregisters the receiver when the count reaches zero. stopMonitor only clears the
 * running flag, so the hold lasts until release.
 */
package com.dradenor.yike.lib.performance.base;

import com.baidu.media.MonitorCoreHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lib.performance.battery.LowPowerCollect;

public abstract class BasePerformanceCollect implements IPerformanceCollect {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isRunning;
    /**
     * Makes each collector count at most once in receiverHolderCount.
     */
    private boolean isReceiverHeld;
    /**
     * Shared by all collectors and changed only under the class lock.
     */
    private static int receiverHolderCount;

    public BaseMonitorCore getMonitorCore() {
        // Leaves building the core to MonitorCoreHelper, passing this collector.
        return MonitorCoreHelper.createMonitorCore(this);
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60058, new Class[0], Void.TYPE).isSupported) {
            this.isRunning = false;
            // The receiver is one static instance, so it is unregistered only when the last
            // collector holding it is released.
            synchronized (BasePerformanceCollect.class) {
                if (this.isReceiverHeld) {
                    this.isReceiverHeld = false;
                    receiverHolderCount--;
                    if (receiverHolderCount == 0) {
                        LowPowerCollect.unRegisterLowPowerReceiver();
                    }
                }
            }
        }
    }

    public void startMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60057, new Class[0], Void.TYPE).isSupported) {
            this.isRunning = true;
            synchronized (BasePerformanceCollect.class) {
                if (!this.isReceiverHeld) {
                    this.isReceiverHeld = true;
                    receiverHolderCount++;
                }
                LowPowerCollect.registerLowPowerReceiver();
            }
        }
    }

    public void stopMonitor() {
        this.isRunning = false;
    }
}
