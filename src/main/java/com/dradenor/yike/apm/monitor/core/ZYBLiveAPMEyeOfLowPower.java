/*
 * Flags low battery by listening for the BATTERY_LOW broadcast. prepareForLaunch creates the
 * receiver, launch registers it on the application context, and stop unregisters it. On a matching
 * broadcast the receiver sets lowBattery to 1 on the model that getReport returns. Nothing here
 * sets the flag back to 0, so once it is seen it stays set for the life of this monitor.
 */
package com.dradenor.yike.apm.monitor.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfLowPowerModel;
import com.dradenor.yike.dot.DotLog;

/**
 * feature: 监控低电量状态
 */
public class ZYBLiveAPMEyeOfLowPower extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in prepareForLaunch, which therefore has to run before launch.
     */
    private LowPowerReceiver mLowPowerReceiver;
    private ZYBLiveAPMEyeOfLowPowerModel mLowPowerModel = new ZYBLiveAPMEyeOfLowPowerModel();

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.POWER;
    }

    @Override
    public void prepareForLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLowPowerReceiver = new LowPowerReceiver();
    }

    @Override
    public void launch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_LOW");
        // Registered on the application context, so the listener lives on, independent of any
        // activity, until stop is called.
        ContextCompat.registerReceiver(BaseAppManager.getApplication(), mLowPowerReceiver, intentFilter, 4);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException; it
        // is caught here, so calling stop before launch, or twice, only prints a stack trace.
        try {
            BaseAppManager.getApplication().unregisterReceiver(mLowPowerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ZYBLiveAPMBaseModel getReport() {
        return this.mLowPowerModel;
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfLowPower";
    }


    public class LowPowerReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String TAG = "LowPowerReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored, even though the filter admits only this
            // one.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 58674, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported || !"android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
                return;
            }
            DotLog.d(this.TAG, "LowPowerReceiver receiver");
            ZYBLiveAPMEyeOfLowPower.this.mLowPowerModel.lowBattery = 1;
        }
    }
}
