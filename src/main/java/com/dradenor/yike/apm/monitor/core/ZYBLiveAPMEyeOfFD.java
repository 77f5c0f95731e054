/*
 * Reports how many file descriptors the process holds by listing /proc/<pid>/fd on each getReport
 * call. launch reads the heavy_stack switch from ZYBLiveAPMConfigManager, which turns on a spike
 * detector and sets its descriptor threshold and the run length it needs. When enough consecutive
 * samples reach the threshold, monitorFDCount posts a task to a handler on the woodpecker looper.
 * That task logs the count and a per-target breakdown built by createDetails, so the readlink work
 * runs on that looper's thread.
 */
package com.dradenor.yike.apm.monitor.core;

import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.system.Os;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfFDModel;
import com.dradenor.yike.apm.util.ZYBLiveAPMThreadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * feature: 监控FD数量
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ZYBLiveAPMEyeOfFD extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays off until launch finds a heavy_stack switch whose match is 1; while it is off, no log
     * task is ever posted.
     */
    private boolean isHeavyStackOpen;
    /**
     * Number of consecutive samples at or above mFDCountThreshold; any lower sample resets it to
     * 0, and so does posting a log.
     */
    private volatile int mAccumulateTime = 0;
    /**
     * The defaults of 500 descriptors and 10 samples apply until launch copies in the switch
     * values.
     */
    private int mFDCountThreshold = 500;
    private int mCollectCountThreshold = 10;
    /**
     * Log tasks run on the woodpecker looper supplied by ZYBLiveAPMThreadHelper.
     */
    private Handler mHandler = new Handler(ZYBLiveAPMThreadHelper.getWoodpeckerLooper());
    private ZYBLiveAPMEyeOfFDModel mFDModel = new ZYBLiveAPMEyeOfFDModel();

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.FD;
    }

    @Override
    public void prepareForLaunch() {
    }

    @Override
    public void launch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the config or its heavy_stack section is missing, detection stays off and the default
        // thresholds remain in place.
        if (ZYBLiveAPMConfigManager.getInstance().getSwitchConfig() == null) {
            return;
        }
        ZYBLiveAPMSwitchModel.ZYBLiveAPMHeavyStackSwitchItem heavyStackSwitch = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().heavy_stack;
        if (heavyStackSwitch == null) {
            return;
        }
        isHeavyStackOpen = heavyStackSwitch.match == 1;
        mFDCountThreshold = heavyStackSwitch.fd;
        mCollectCountThreshold = heavyStackSwitch.collect_count;
    }

    @Override
    public void stop() {
    }

    @Override
    public ZYBLiveAPMBaseModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58663, new Class[0], ZYBLiveAPMBaseModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMBaseModel) result.result;
        }
        return getEyeOfFDModel();
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfFD";
    }

    private int monitorFDCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58661, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        File[] fdFiles = new File("/proc/" + Process.myPid() + "/fd").listFiles();
        // A directory that cannot be read or is empty reports 0 and neither advances nor resets
        // the run counter.
        if (fdFiles == null || fdFiles.length <= 0) {
            return 0;
        }
        final int fdCount = fdFiles.length;
        if (this.isHeavyStackOpen) {
            // Example with a threshold of 500 and a count of 10: ten samples in a row at 500 or
            // more trigger one log, and counting then starts over; a single sample at 499 in
            // between resets the run.
            if (fdCount >= this.mFDCountThreshold) {
                this.mAccumulateTime++;
            } else {
                this.mAccumulateTime = 0;
            }
            if (this.mAccumulateTime >= this.mCollectCountThreshold) {
                this.mAccumulateTime = 0;
                // The runnable captures the array from this sample, so the details describe the
                // descriptors as they were listed at that moment.
                this.mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58665, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Arc.writeLogWithType("heavy_stack", 4, "fdCount", "fdCount = [" + fdCount + "]", "", "", "");
                        Arc.writeLogWithType("heavy_stack", 4, "fdDetail", "fdDetail = " + ZYBLiveAPMEyeOfFD.this.createDetails(fdFiles).toString(), "", "", "");
                    }
                });
            }
        }
        return fdCount;
    }

    /**
     * Builds a JSON object holding the total under the key count and, for each readlink target,
     * how many descriptors point to it; returns null if a JSON put fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private JSONObject createDetails(File[] files) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{files}, this, changeQuickRedirect, false, 58662, new Class[]{File[].class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            Map pathCounts = new HashMap();
            int i = 0;
            int length = files.length;
            int fileCount = files.length;
            // The loop exits only through the return, once every file has been counted.
            while (true) {
                String path = "unkown";
                if (i >= fileCount) {
                    JSONObject details = new JSONObject();
                    details.put("count", length);
                    Iterator iterator = pathCounts.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Integer count = (Integer) pathCounts.get(key);
                        if (count == null) {
                            count = 0;
                        }
                        details.put(key, count);
                    }
                    return details;
                }
                try {
                    // A descriptor whose link cannot be read is counted under the key unkown.
                    path = Os.readlink(files[i].getAbsolutePath());
                } catch (Exception ignored) {
                }
                // Example: three descriptors with the same target give that target the value 3.
                if (!pathCounts.containsKey(path)) {
                    pathCounts.put(path, 1);
                } else {
                    Integer pathCount = (Integer) pathCounts.get(path);
                    pathCounts.put(path, pathCount == null ? 1 : pathCount.intValue() + 1);
                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ZYBLiveAPMEyeOfFDModel getEyeOfFDModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58660, new Class[0], ZYBLiveAPMEyeOfFDModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfFDModel) result.result;
        }
        // Every call lists the directory anew, so each report carries a fresh count and may also
        // advance the spike detector.
        this.mFDModel.fdCount = monitorFDCount();
        return this.mFDModel;
    }
}
