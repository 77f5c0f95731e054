/*
 * Measures how long the main thread spends dispatching messages, as a CATON monitor. launch
 * installs a MainLooperPrinter as the main Looper's message logger. Looper prints a line before
 * and after each dispatched message, and the printer turns each pair into elapsed milliseconds,
 * adds them to mTimeSec and passes the span to ZYBLiveAPMUIRecorder. getReport hands over the sum
 * gathered since the previous report and resets it, while stop removes the logger.
 */
package com.dradenor.yike.apm.monitor.core;

import android.os.Looper;
import android.util.Printer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfRunLoopModel;

import java.lang.ref.WeakReference;

public class ZYBLiveAPMEyeOfRunloop extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Busy milliseconds summed since the last report.
     */
    private long mTimeSec;

    private MainLooperPrinter mMainLooperPrinter;

    private long mInvokeStartTime;

    /**
     * False between a dispatch line and its finish line, meaning a message is in progress. It is
     * volatile because println writes it and getReport reads it.
     */
    private volatile boolean isOnceSucc = true;

    private ZYBLiveAPMEyeOfRunLoopModel mZYBLiveAPMEyeOfRunLoopModel;

    public ZYBLiveAPMEyeOfRunloop() {
        this.mZYBLiveAPMEyeOfRunLoopModel = new ZYBLiveAPMEyeOfRunLoopModel();
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfRunloop";
    }

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.CATON;
    }

    @Override
    public void prepareForLaunch() {

    }

    @Override
    public void launch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58682, new Class[0], Void.TYPE).isSupported) {
            this.mMainLooperPrinter = new MainLooperPrinter(this);
            // Replaces any logger already set on the main Looper; calling launch again installs a
            // new printer in place of the old one.
            Looper.getMainLooper().setMessageLogging(this.mMainLooperPrinter);
        }
    }

    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58683, new Class[0], Void.TYPE).isSupported) {
            // Clears the main Looper's logger whatever it is, even one set by other code.
            Looper.getMainLooper().setMessageLogging((Printer)null);
        }
    }

    @Override
    public ZYBLiveAPMEyeOfRunLoopModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58684, new Class[0], ZYBLiveAPMEyeOfRunLoopModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfRunLoopModel) result.result;
        } else {
            long now = System.currentTimeMillis();
            // a message is still being dispatched: count its time so far
            if (!this.isOnceSucc) {
                // Example: a dispatch starting at 1000 with a report at 1300 adds 300 here and
                // moves the start to 1300. A finish at 1500 then adds only 200 to the next report
                // and passes recordTime the span from 1300 to 1500.
                this.mTimeSec += now - this.mInvokeStartTime;
                this.mInvokeStartTime = now;
            }

            this.mZYBLiveAPMEyeOfRunLoopModel.timeIntervalOfMainLoop = this.mTimeSec;
            this.mTimeSec = 0L;
            return this.mZYBLiveAPMEyeOfRunLoopModel;
        }
    }

    public static class MainLooperPrinter implements Printer {
        public static ChangeQuickRedirect changeQuickRedirect;

        ZYBLiveAPMEyeOfRunloop apmEyeOfRunloop;

        WeakReference<ZYBLiveAPMEyeOfRunloop> catonMonitorWf;

        public MainLooperPrinter(ZYBLiveAPMEyeOfRunloop runloop) {
            this.catonMonitorWf = new WeakReference<>(runloop);
            this.apmEyeOfRunloop = this.catonMonitorWf.get();
        }

        @Override
        public void println(String message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 58686, new Class[]{String.class}, Void.TYPE).isSupported) {
                if (this.apmEyeOfRunloop != null) {
                    if (message.startsWith(">>>>> Dispatching to")) {
                        this.apmEyeOfRunloop.isOnceSucc = false;
                        this.apmEyeOfRunloop.mInvokeStartTime = System.currentTimeMillis();
                    } else if (message.startsWith("<<<<< Finished to")) {
                        this.apmEyeOfRunloop.isOnceSucc = true;
                        long now = System.currentTimeMillis();
                        long elapsed = now - this.apmEyeOfRunloop.mInvokeStartTime;
                        // A zero or negative span adds nothing and is not recorded.
                        if (elapsed > 0L) {
                            this.apmEyeOfRunloop.mTimeSec += elapsed;
                            ZYBLiveAPMUIRecorder.recordTime(this.apmEyeOfRunloop.mInvokeStartTime, now);
                        }
                    }

                }
            }
        }
    }
}
