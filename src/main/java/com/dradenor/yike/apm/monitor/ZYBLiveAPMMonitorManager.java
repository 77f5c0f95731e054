/*
 * Singleton that owns one eye object per monitor type, passes lifecycle calls on to all of them,
 * and gathers their reports into one ZYBLiveAPMMonitorReportModel. prepareToLaunch builds the eyes
 * from ZYBLiveAPMMonitorHelper's table and prepares them, and launch and stop then act on whatever
 * eyes mEyeMap holds. Until prepareToLaunch or registerEyes has run, the map is empty: launch and
 * stop only log, and getMonitorData returns a fresh report with no fields set.
 */
package com.dradenor.yike.apm.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.monitor.base.IZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfCPUModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfFDModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfFPSModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfLowPowerModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMediaCartonModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMemoryModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfNetModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfRunLoopModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfScreenRecordModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfScreenShotModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfThreadModel;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMMonitorReportModel;

import java.util.HashMap;
import java.util.Map;

public class ZYBLiveAPMMonitorManager implements IZYBLiveAPMMonitorManager {
    private static final String TAG = "ZYBLiveAPMMonitorManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by monitor type, so registering again replaces the stored eye for each type instead of
     * adding a second one. HashMap iteration order is unspecified, so the order in which eyes are
     * prepared, launched and stopped is not fixed.
     */
    private HashMap<ZYBLiveAPMMonitorType, IZYBLiveAPMBaseEye> mEyeMap = new HashMap<>();

    public static class ZYBLiveAPMMonitorManagerImplHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built on first initialization of the holder, which the first unpatched getInstance call
         * triggers.
         */
        private static ZYBLiveAPMMonitorManager INSTANCE = new ZYBLiveAPMMonitorManager();

        private ZYBLiveAPMMonitorManagerImplHolder() {
        }
    }

    public static ZYBLiveAPMMonitorManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58648, new Class[0], ZYBLiveAPMMonitorManager.class);
        return proxy.isSupported ? (ZYBLiveAPMMonitorManager) proxy.result : ZYBLiveAPMMonitorManagerImplHolder.INSTANCE;
    }

    /**
     * Returns the registered eye with an unchecked cast to whatever T the caller expects, or null
     * when no eye exists for the type. A wrong T shows up as a ClassCastException at the caller.
     */
    public <T extends IZYBLiveAPMBaseEye> T getEye(ZYBLiveAPMMonitorType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 58654, new Class[]{ZYBLiveAPMMonitorType.class}, IZYBLiveAPMBaseEye.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        IZYBLiveAPMBaseEye eye = this.mEyeMap.get(type);
        if (eye != null) {
            return (T) eye;
        }
        return null;
    }

    @Override
    public ZYBLiveAPMMonitorReportModel getMonitorData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58652, new Class[0], ZYBLiveAPMMonitorReportModel.class);
        if (proxy.isSupported) {
            return (ZYBLiveAPMMonitorReportModel) proxy.result;
        }
        ZYBLiveAPMMonitorReportModel reportModel = new ZYBLiveAPMMonitorReportModel();
        // One try covers every read, so the first failure ends the filling: a missing eye gives a
        // NullPointerException and a report of an unexpected class gives a ClassCastException.
        // Fields already set stay, and the rest keep their defaults. Example: if the CPU eye was
        // never created, fps and lag are filled and everything from cpuUsage on is left unset.
        try {
            ZYBLiveAPMEyeOfFPSModel fpsModel = (ZYBLiveAPMEyeOfFPSModel) getEye(ZYBLiveAPMMonitorType.FPS).getReport();
            reportModel.fps = fpsModel.realTimeFps;
            reportModel.lag = fpsModel.caton;
            ZYBLiveAPMEyeOfCPUModel cpuModel = (ZYBLiveAPMEyeOfCPUModel) getEye(ZYBLiveAPMMonitorType.CPU).getReport();
            reportModel.cpuUsage = cpuModel.usageOfCPU;
            reportModel.coresCount = cpuModel.coreCount;
            reportModel.activeCoresCount = cpuModel.activeCoreCount;
            reportModel.calcedCpuUsage = cpuModel.usageOfCalcedCPU;
            ZYBLiveAPMEyeOfMemoryModel memoryModel = (ZYBLiveAPMEyeOfMemoryModel) getEye(ZYBLiveAPMMonitorType.MEMORY).getReport();
            reportModel.memoryOfSystem = memoryModel.memoryOfTotal;
            reportModel.memoryOfAppUsed = memoryModel.memoryOfAppUsed;
            reportModel.percentOfAppUsedMemory = memoryModel.memoryOfUsedPercent;
            reportModel.threadCount = ((ZYBLiveAPMEyeOfThreadModel) getEye(ZYBLiveAPMMonitorType.THREAD).getReport()).threadCount;
            reportModel.fdCount = ((ZYBLiveAPMEyeOfFDModel) getEye(ZYBLiveAPMMonitorType.FD).getReport()).fdCount;
            reportModel.mainThreadTime = ((ZYBLiveAPMEyeOfRunLoopModel) getEye(ZYBLiveAPMMonitorType.CATON).getReport()).timeIntervalOfMainLoop;
            reportModel.lowBattery = ((ZYBLiveAPMEyeOfLowPowerModel) getEye(ZYBLiveAPMMonitorType.POWER).getReport()).lowBattery;
            reportModel.netType = ((ZYBLiveAPMEyeOfNetModel) getEye(ZYBLiveAPMMonitorType.NETWORK).getReport()).netType;
            // Screen capture and screen record are null-checked because registerEyes creates no
            // eye for them, so these blocks are skipped and the two fields keep their defaults.
            IZYBLiveAPMBaseEye screenShotEye = getEye(ZYBLiveAPMMonitorType.SCREENCAPTURE);
            if (screenShotEye != null) {
                reportModel.userScreenShot = ((ZYBLiveAPMEyeOfScreenShotModel) screenShotEye.getReport()).userScreenShot;
                // Called only after the screenshot value has been copied into the report, so the
                // report carries the value from before updateModel().
                screenShotEye.updateModel();
            }
            IZYBLiveAPMBaseEye screenRecordEye = getEye(ZYBLiveAPMMonitorType.SCREENRECORD);
            if (screenRecordEye != null) {
                reportModel.userScreenRecord = ((ZYBLiveAPMEyeOfScreenRecordModel) screenRecordEye.getReport()).userScreenRecord;
            }
            // Stores the media carton report object itself rather than copying single fields out
            // of it.
            reportModel.mediaCartonModel = (ZYBLiveAPMEyeOfMediaCartonModel) getEye(ZYBLiveAPMMonitorType.MEDIACARTON).getReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportModel;
    }

    @Override
    public void launch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Launches every eye currently in mEyeMap; if one launch throws, the loop ends there and
        // the log line below is not written.
        for (IZYBLiveAPMBaseEye eye : this.mEyeMap.values()) {
            eye.launch();
        }
        Arc.writeLogWithType("room", 2, TAG, "launch()", "", "", "");
    }

    @Override
    public void prepareToLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registration comes first so that each newly built eye is the one that receives
        // prepareForLaunch.
        registerEyes();
        for (IZYBLiveAPMBaseEye eye : this.mEyeMap.values()) {
            eye.prepareForLaunch();
        }
    }

    public void registerEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Arc.writeLogWithType("room", 2, TAG, "registerEyes()", "", "", "");
        Map<ZYBLiveAPMMonitorType, Class<? extends IZYBLiveAPMBaseEye>> eyeClass = ZYBLiveAPMMonitorHelper.getEyeClass();
        for (ZYBLiveAPMMonitorType type : eyeClass.keySet()) {
            // The try sits inside the loop, so a class that lacks a public no-argument constructor
            // or throws while being built is skipped and the remaining types still register.
            try {
                Class<? extends IZYBLiveAPMBaseEye> cls = eyeClass.get(type);
                if (cls != null) {
                    this.mEyeMap.put(type, cls.getConstructor(new Class[0]).newInstance(new Object[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mEyeMap is not cleared, so a later launch restarts the same eye instances.
        for (IZYBLiveAPMBaseEye eye : this.mEyeMap.values()) {
            eye.stop();
        }
        Arc.writeLogWithType("room", 2, TAG, "stop()", "", "", "");
    }
}
