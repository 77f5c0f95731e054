/*
 * Computes overall CPU usage as the summed current frequency of all cores divided by their summed
 * maximum frequency, times 100. prepareForLaunch copies the core count from ZYBLiveAPMCpuHelper
 * into a static field, and it must run before getReport. Each getReport call samples the
 * frequencies anew through collectUsageOfCPU and writes the rate into the single model it returns.
 * Per-core maximum frequencies are cached in a map keyed by core index, so later samples can skip
 * reading them.
 */
package com.dradenor.yike.apm.monitor.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfCPUModel;
import com.dradenor.yike.apm.util.ZYBLiveAPMCpuHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * feature: 计算CPU利用率
 * (1) 获取CPU的实时频率
 * (2) 获取CPU的最大频率
 * (3) CPU利用率 = sigma(实时频率) / sigma(最大频率) * 100%
 */
public class ZYBLiveAPMEyeOfCPU extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 各核最大频率的缓存
    private Map<String, Integer> mMaxCpuFreqMap = new ConcurrentHashMap<>();
    /**
     * The same instance is returned by every getReport call, and its usageOfCalcedCPU is
     * overwritten on each sample.
     */
    private ZYBLiveAPMEyeOfCPUModel eyeOfCPUModel = new ZYBLiveAPMEyeOfCPUModel();
    // cpu核数
    private static int mCoreCount;

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.CPU;
    }

    @Override
    public void prepareForLaunch() {
        // The field is static, so the first instance to run fills it; while it stays 0, both
        // sampling loops run no iterations and the rate stays 0.
        if (mCoreCount == 0) {
            mCoreCount = ZYBLiveAPMCpuHelper.mCores;
        }
    }

    @Override
    public void launch() {
    }

    @Override
    public void stop() {
    }

    /**
     * feature: 采集CPU使用率
     */
    private void collectUsageOfCPU() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CPU使用率 = sigma(实时频率) / sigma(最大频率) * 100%
        long totalFreq = 0;
        long totalMaxFreq = 0;
        // The cache is used only once every core has an entry; a core that read 0 is never stored,
        // so in that case the maximums are read again on every call.
        if (mMaxCpuFreqMap.size() == mCoreCount) {
            for (int i = 0; i < mCoreCount; i++) {
                // 实时频率
                int freq = Integer.parseInt(ZYBLiveAPMCpuHelper.getCurrentCpuFrequency(i));
                int maxFreq = mMaxCpuFreqMap.get(String.valueOf(i));
                Integer.parseInt(ZYBLiveAPMCpuHelper.getMinCpuFrequency(i));
                // Cores that report 0 for either frequency are left out of both sums, so they do
                // not pull the ratio down.
                if (freq != 0 && maxFreq != 0) {
                    totalFreq += freq;
                    totalMaxFreq += maxFreq;
                }
            }
        } else {
            // 遍历各个核数计算
            for (int i = 0; i < mCoreCount; i++) {
                // 实时频率
                int freq = Integer.parseInt(ZYBLiveAPMCpuHelper.getCurrentCpuFrequency(i));
                // 最大频率
                int maxFreq = Integer.parseInt(ZYBLiveAPMCpuHelper.getMaxCpuFrequence(i));
                Integer.parseInt(ZYBLiveAPMCpuHelper.getMinCpuFrequency(i));
                if (freq != 0 && maxFreq != 0) {
                    mMaxCpuFreqMap.put(String.valueOf(i), maxFreq);
                    totalFreq += freq;
                    totalMaxFreq += maxFreq;
                }
            }
        }
        // 计算
        float rate = 0f;
        if (totalMaxFreq != 0) {
            // Example: two cores at 1000 and 1500 with maximums of 2000 each give 100 * 2500 /
            // 4000 = 62.5.
            rate = 100f * totalFreq / totalMaxFreq;
        }
        // 更新Model
        eyeOfCPUModel.usageOfCalcedCPU = rate;
    }

    @Override
    public ZYBLiveAPMBaseModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58657, new Class[0], ZYBLiveAPMBaseModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMBaseModel) result.result;
        }
        // 实时采集
        collectUsageOfCPU();
        return eyeOfCPUModel;
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfCPU";
    }


}
