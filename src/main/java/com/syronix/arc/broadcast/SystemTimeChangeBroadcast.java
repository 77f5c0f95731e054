/*
 * Writes a log line each time the device clock is set manually. register attaches a
 * TimeUpdateReceiver to the application for the TIME_SET broadcast. On each broadcast the receiver
 * formats the current time to milliseconds and logs it through Arc, under "room" in the live
 * process and "hall" otherwise.
 */
package com.syronix.arc.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.YKPocess;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemTimeChangeBroadcast {
    private static final String TAG = "TimeChangeBroadcast";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class TimeUpdateReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from register.
         */
        private TimeUpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the call when a patch has handled it, and ignores a null intent or an empty
            // action.
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 22335, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent != null) {
                String action = intent.getAction();
                if (action == null || action.isEmpty()) {
                    return;
                }
                if ("android.intent.action.TIME_SET".equals(action)) {
                    // new Date() is read after the clock change, so the log line carries the newly
                    // set time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    if (YKPocess.isLiveProcess()) {
                        Arc.writeLogWithType("room", 2, SystemTimeChangeBroadcast.TAG, "手动修改了设备的系统时间至" + simpleDateFormat.format(new Date()), "", "", "");
                        return;
                    }
                    Arc.writeLogWithType("hall", 2, SystemTimeChangeBroadcast.TAG, "手动修改了设备的系统时间至" + simpleDateFormat.format(new Date()), "", "", "");
                }
            }
        }
    }

    public void register(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 22334, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_SET");
        // Each call to register adds another receiver, so calling it twice would log every change
        // twice.
        application.registerReceiver(new TimeUpdateReceiver(), intentFilter);
    }
}
