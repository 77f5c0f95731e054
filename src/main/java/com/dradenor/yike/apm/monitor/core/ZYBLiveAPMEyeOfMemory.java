/*
 * Reports the app process's memory use as a monitor of type MEMORY. Each getReport reads the
 * process's total PSS through ActivityManager, converts it to MB and derives a percentage of the
 * device total, which is cached when the class loads. The three values are written into one model
 * instance that is reused and returned on every call. prepareForLaunch, launch and stop do nothing
 * here, so getReport needs no prior start.
 */
package com.dradenor.yike.apm.monitor.core;

import android.app.ActivityManager;
import android.os.Debug;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMemoryModel;
import com.dradenor.yike.lib.performance.utils.DeviceUtils;

public class ZYBLiveAPMEyeOfMemory extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when the class loads, so later changes are not seen; it is the denominator of the
     * percentage in getReport.
     */
    private static int mSystemMemory = (int)((DeviceUtils.getTotalMemorySize() * 1.0F / 1024));//MB

    private float mCurProcessMemoryUsed;

    private int mCurProcessMemory;


    private ZYBLiveAPMEyeOfMemoryModel mEyeOfMemoryModel = new ZYBLiveAPMEyeOfMemoryModel();

    public ZYBLiveAPMEyeOfMemory() {
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfMemory";
    }

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.MEMORY;
    }

    @Override
    public void prepareForLaunch() {

    }

    @Override
    public void launch() {

    }

    @Override
    public void stop() {

    }

    private int getMemoryStats() {
        // When PatchProxy reports isSupported, its result is returned in place of the body;
        // getReport is guarded the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58678, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            ActivityManager activityManager = (ActivityManager)BaseAppManager.getApplication().getSystemService("activity");
            int pid = android.os.Process.myPid();
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
            // Returns 0 when no info came back, which getReport treats as no reading.
            if (memoryInfos != null && memoryInfos[0] != null) {
                // total PSS is reported in KB
                int totalPssMb = memoryInfos[0].getTotalPss() / 1024;
                return totalPssMb;
            } else {
                return 0;
            }
        }
    }

    @Override
    public ZYBLiveAPMEyeOfMemoryModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58677, new Class[0], ZYBLiveAPMEyeOfMemoryModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfMemoryModel) result.result;
        } else {
            try {
                int memoryStats = this.getMemoryStats();
                this.mCurProcessMemory = memoryStats;
                // A reading of 0 leaves the percentage from the previous report unchanged.
                if (this.mCurProcessMemory > 0) {
                    // Example: 200 MB used of a total of 4000 gives round(5.0) = 5. If the total
                    // were 0, the float division yields infinity, Math.round gives
                    // Integer.MAX_VALUE and the clamp reports 100.
                    int usedPercent = Math.round(this.mCurProcessMemory * 100.0F / (float)mSystemMemory);
                    this.mCurProcessMemoryUsed = usedPercent > 100 ? (float)100 : (float)usedPercent;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.mCurProcessMemoryUsed = 0.0F;
            }
            this.mEyeOfMemoryModel.memoryOfTotal = mSystemMemory;
            this.mEyeOfMemoryModel.memoryOfAppUsed = this.mCurProcessMemory;
            this.mEyeOfMemoryModel.memoryOfUsedPercent = this.mCurProcessMemoryUsed;
            return this.mEyeOfMemoryModel;
        }
    }
}
