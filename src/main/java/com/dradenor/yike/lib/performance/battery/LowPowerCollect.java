/*
 * Registers and unregisters one static LowPowerReceiver on the application context for the
 * low-battery broadcast.
 */
package com.dradenor.yike.lib.performance.battery;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LowPowerCollect {
    public static  ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per process, so unregister removes the same object that register added.
     */
    private static LowPowerReceiver mLowPowerReceiver = new LowPowerReceiver();

    public static void registerLowPowerReceiver() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60061, new Class[0], Void.TYPE).isSupported) {
            IntentFilter intentFilter = new IntentFilter();
            // Only BATTERY_LOW passes this filter; other battery changes never reach the receiver.
            intentFilter.addAction("android.intent.action.BATTERY_LOW");
            ContextCompat.registerReceiver(BaseAppManager.getApplication(), mLowPowerReceiver, intentFilter, 4);
        }
    }

    public static void unRegisterLowPowerReceiver() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60062, new Class[0], Void.TYPE).isSupported) {
            // Unregisters from the same application context used for registration.
            BaseAppManager.getApplication().unregisterReceiver(mLowPowerReceiver);
        }
    }
}
