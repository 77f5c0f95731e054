/*
 * Measures main-thread busy time by swapping the main Looper's logging Printer for a LooperPrinter
 * that times each message between its dispatch line and its finish line. The durations go into a
 * total guarded by a lock. monitorData swaps that total for zero, publishes it to
 * PerformanceParamCache.mMainThreadTime and posts message 4102 again after the collection
 * duration. stopMonitor puts back the saved Printer and drops every pending message on
 * mBaseHandler.
 */
package com.dradenor.yike.lib.performance.caton;

import android.os.Looper;
import android.util.Printer;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CatonMonitorCore extends BaseMonitorCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CatonPerformanceCollect mCatonKit;
    private LooperPrinter mLooperPrinter;
    private Printer mDefaultPriter;
    private Map<String, Long> mCostMap = new ConcurrentHashMap<>();
    /**
     * Sum of main-thread message durations, in milliseconds, since the last monitorData call;
     * guarded by the instance lock.
     */
    private long mTimeSec;

    CatonMonitorCore(CatonPerformanceCollect catonKit) {
        mCatonKit = catonKit;
    }

    /**
     * Holds the core only weakly, so once the core is collected every println is ignored and the
     * Looper does not keep the core alive.
     */
    public static class LooperPrinter implements Printer {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<CatonMonitorCore> catonMonitorRf;
        long invokeStartTime;

        public LooperPrinter(CatonMonitorCore catonMonitorCore) {
            catonMonitorRf = new WeakReference<>(catonMonitorCore);
        }

        @Override
        public void println(String x) {
            if (!PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 60069, new Class[]{String.class}, Void.TYPE).isSupported && catonMonitorRf.get() != null) {
                // The Looper prints a line starting with this marker before each message and one
                // starting with "<<<<< Finished" after it, so each pair brackets one dispatch.
                if (x.startsWith(">>>>> Dispatching")) {
                    invokeStartTime = System.currentTimeMillis();
                } else if (x.startsWith("<<<<< Finished")) {
                    // Example: a dispatch logged at 1000 ms and a finish at 1035 ms give 35 ms;
                    // results of zero or less are not recorded.
                    long invokeCostTime = System.currentTimeMillis() - invokeStartTime;
                    if (invokeCostTime > 0) {
                        catonMonitorRf.get().addTime(invokeCostTime);
                        BaseAppManager.isQaOrDebug();
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the same lock that monitorData takes to read and reset the total, so a cost
     * is never lost between that read and the reset.
     */
    private synchronized void addTime(long cost) {
        mTimeSec += cost;
    }

    @Override
    public String getTag() {
        return "CatonMonitorCore";
    }

    void startMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60064, new Class[0], Void.TYPE).isSupported) {
            mLooperPrinter = new LooperPrinter(this);
            // Must run before the new Printer is installed; otherwise the saved default would be
            // this class's own printer and stopMonitor could not restore the earlier one.
            getDefaultPriter(Looper.getMainLooper());
            Looper.getMainLooper().setMessageLogging(mLooperPrinter);
            mBaseHandler.sendEmptyMessage(4102);
        }
    }

    void stopMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60066, new Class[0], Void.TYPE).isSupported) {
            mLooperPrinter = null;
            Looper.getMainLooper().setMessageLogging(mDefaultPriter);
            mBaseHandler.removeCallbacksAndMessages(null);
        }
    }

    private void getDefaultPriter(Looper looper) {
        // Reads the Looper's private mLogging field by reflection; on failure the exception is
        // only printed and mDefaultPriter keeps its previous value, which is null on first use.
        if (!PatchProxy.proxy(new Object[]{looper}, this, changeQuickRedirect, false, 60065, new Class[]{Looper.class}, Void.TYPE).isSupported && looper != null) {
            try {
                Field mLogField = looper.getClass().getDeclaredField("mLogging");
                mLogField.setAccessible(true);
                this.mDefaultPriter = (Printer) mLogField.get(looper);
                DotLog.i(getTag(), "mDefaultPriter:" + this.mDefaultPriter);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void monitorData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60068, new Class[0], Void.TYPE).isSupported) {
            long timeSec;
            synchronized (this) {
                timeSec = mTimeSec;
                mTimeSec = 0L;
            }
            PerformanceParamCache.mMainThreadTime = (int) timeSec;
            DotLog.v("Grammy", "mTimeSec = " + timeSec);
            mBaseHandler.sendEmptyMessageDelayed(4102, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
        }
    }

    void release() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60067, new Class[0], Void.TYPE).isSupported) {
            stopMonitor();
        }
    }
}
