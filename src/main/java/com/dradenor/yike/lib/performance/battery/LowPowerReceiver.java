/*
 * Marks the low-battery state in PerformanceParamCache when the system reports low battery.
 */
package com.dradenor.yike.lib.performance.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.PerformanceParamCache;

public class LowPowerReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "LowPowerReceiver";

    public void onReceive(Context context, Intent intent) {
        // The action check ignores any other broadcast delivered to this receiver.
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 60063, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && "android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
            DotLog.d(this.TAG, "LowPowerReceiver receiver");
            // Set to 1 and not reset by this receiver, so it stays 1 after later broadcasts.
            PerformanceParamCache.mLowBattery = 1;
        }
    }
}
