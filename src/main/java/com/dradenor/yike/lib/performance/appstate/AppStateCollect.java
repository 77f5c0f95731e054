/*
 * Records each switch of the whole app between foreground and background as a "performance" event.
 * startMonitor subscribes this collector to the shared ActivityLifecycleObserver, which calls
 * onAppInBackground only when that state changes. That call goes to addData, which builds a
 * PerformanceExt holding BACKGROUD or FORGROUND and hands it to DataSourceManager. stopMonitor and
 * release both unsubscribe. These overrides do not call the base versions, so the base running
 * flag and low-power receiver count are not touched by this class.
 */
package com.dradenor.yike.lib.performance.appstate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lib.performance.DataSourceManager;
import com.dradenor.yike.lib.performance.EntracneRoomEnum;
import com.dradenor.yike.lib.performance.base.ActivityLifecycleObserver;
import com.dradenor.yike.lib.performance.base.BasePerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;
import com.dradenor.yike.lib.performance.ext.PerformanceExt;

public class AppStateCollect extends BasePerformanceCollect implements ActivityLifecycleObserver.OnAppInBackgroundListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void addData(boolean isInBackground) {
        // Like the other methods here except getType, this returns early when PatchProxy reports
        // the call as handled; the boolean is passed boxed as a Byte, 1 for true.
        if (PatchProxy.proxy(new Object[]{new Byte(isInBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSourceManager.getInstance().addDataByEvent("performance", new PerformanceExt.Builder().setEntracneRoomEnum(isInBackground ? EntracneRoomEnum.BACKGROUD : EntracneRoomEnum.FORGROUND).build());
    }

    public PerformanceType getType() {
        return PerformanceType.APPSTATE;
    }

    public void onAppInBackground(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60046, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addData(z);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityLifecycleObserver.getInstance().removeOnAppInBackgroundListener(this);
    }

    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starting twice is harmless, since the observer skips a listener it already holds.
        ActivityLifecycleObserver.getInstance().addOnAppInBackgroundListener(this);
    }

    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityLifecycleObserver.getInstance().removeOnAppInBackgroundListener(this);
    }
}
