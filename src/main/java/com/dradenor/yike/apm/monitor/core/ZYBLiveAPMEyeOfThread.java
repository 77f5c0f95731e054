/*
 * Counts the process's live threads on each getReport. When the heavy_stack switch is on, it logs
 * thread details once the count stays at or above a threshold for enough consecutive reports.
 * launch reads the switch and both thresholds from ZYBLiveAPMConfigManager; without that config
 * the feature stays off, with thresholds of 150 and 10. The logging runs on a Handler bound to the
 * looper from ZYBLiveAPMThreadHelper, so the JSON of name counts is built off the calling thread,
 * from the thread set captured at count time.
 */
package com.dradenor.yike.apm.monitor.core;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfThreadModel;
import com.dradenor.yike.apm.util.ZYBLiveAPMThreadHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYBLiveAPMEyeOfThread extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Consecutive reports at or above mThreadCountThreshold; any report below it resets the streak
     * to 0.
     */
    private volatile int mAccumulateTime = 0;

    private int mThreadCountThreshold = 150;

    private int mCollectCountThreshold = 10;

    private Handler mHandler;

    private ZYBLiveAPMEyeOfThreadModel mThreadModel;

    private boolean isHeavyStackOpen;

    public ZYBLiveAPMEyeOfThread() {
        this.mHandler = new Handler(ZYBLiveAPMThreadHelper.getWoodpeckerLooper());
        this.mThreadModel = new ZYBLiveAPMEyeOfThreadModel();
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfThread";
    }

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.THREAD;
    }

    @Override
    public void prepareForLaunch() {

    }

    @Override
    public void launch() {
        // Skipped when PatchProxy reports isSupported; getReport, monitorThreadCount,
        // createDetails and the posted Runnable are guarded the same way.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58687, new Class[0], Void.TYPE).isSupported) {
            if (ZYBLiveAPMConfigManager.getInstance().getSwitchConfig() != null) {
                ZYBLiveAPMSwitchModel.ZYBLiveAPMHeavyStackSwitchItem heavyStack = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().heavy_stack;
                if (heavyStack != null) {
                    // Only a match of exactly 1 enables logging. The thresholds are taken as
                    // given, so a collect_count of 0 makes every report post a log, since the
                    // streak is never below 0.
                    this.isHeavyStackOpen = heavyStack.match == 1;
                    this.mThreadCountThreshold = heavyStack.thread;
                    this.mCollectCountThreshold = heavyStack.collect_count;
                }

            }
        }
    }

    @Override
    public void stop() {

    }

    private int monitorThreadCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58688, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Thread.getAllStackTraces covers every live thread in the process, so the count spans
            // all thread groups.
            final Set threadSet = Thread.getAllStackTraces().keySet();
            final int threadCount = threadSet.size();
            if (this.isHeavyStackOpen) {
                if (threadCount >= this.mThreadCountThreshold) {
                    this.mAccumulateTime++;
                } else {
                    this.mAccumulateTime = 0;
                }

                // log the thread details once the threshold was exceeded often enough in a row
                if (this.mAccumulateTime >= this.mCollectCountThreshold) {
                    // Example with thresholds 150 and 10: ten reports in a row with 150 or more
                    // threads post one log and restart the streak, so the twentieth such report
                    // posts the next one.
                    this.mAccumulateTime = 0;
                    // The Runnable captures threadSet and threadCount, so it logs the state at the
                    // moment of counting, not at the moment it runs.
                    this.mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58692, new Class[0], Void.TYPE).isSupported) {
                                Arc.writeLogWithType("heavy_stack", 4, "threadCount", "threadCount = [" + threadCount + "]", "", "", "");
                                Arc.writeLogWithType("heavy_stack", 4, "threadDetail", "threadDetail = " + ZYBLiveAPMEyeOfThread.this.createDetails(threadSet).toString(), "", "", "");
                            }
                        }
                    });
                }
            }

            return threadCount;
        }
    }

    private JSONObject createDetails(Set<Thread> threads) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{threads}, this, changeQuickRedirect, false, 58689, new Class[]{Set.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        } else {
            try {
                HashMap counts = new HashMap();
                Iterator threadIterator = threads.iterator();

                while(threadIterator.hasNext()) {
                    Thread thread = (Thread)threadIterator.next();
                    String name = thread.getName();
                    ThreadGroup threadGroup = thread.getThreadGroup();
                    if (threadGroup != null) {
                        // Threads with the same name and group merge into one key. A thread whose
                        // group is null, as for a terminated thread, keeps its bare name.
                        name = name + "(" + threadGroup.getName() + ")";
                    }

                    if (counts.containsKey(name)) {
                        Integer count = (Integer)counts.get(name);
                        // Example: two threads named worker in group g and one named io with no
                        // group give {"worker(g)": 2, "io": 1}.
                        counts.put(name, count == null ? 1 : count + 1);
                    } else {
                        counts.put(name, 1);
                    }
                }

                JSONObject details = new JSONObject();
                Iterator nameIterator = counts.keySet().iterator();

                while(nameIterator.hasNext()) {
                    String name = (String)nameIterator.next();
                    Integer count = (Integer)counts.get(name);
                    details.put(name, count == null ? 0 : count);
                }

                return details;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public ZYBLiveAPMEyeOfThreadModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58690, new Class[0], ZYBLiveAPMEyeOfThreadModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfThreadModel) result.result;
        } else {
            // The model instance is reused, so each report overwrites the count in the object
            // returned before.
            this.mThreadModel.threadCount = this.monitorThreadCount();
            return this.mThreadModel;
        }
    }
}
