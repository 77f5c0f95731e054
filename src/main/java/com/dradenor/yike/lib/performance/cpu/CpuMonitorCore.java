/*
 * Estimates CPU load from frequencies, as the sum of every core's current frequency taken as a
 * percentage of the sum of their maximums. monitorData gets that figure through executeCpuData,
 * which rounds it and caps it at 100. It stores the result in PerformanceParamCache.mCpuRate and
 * posts message 4096 again after the collection duration. executeOnly instead returns an unrounded
 * one-off value. Maximum frequencies are cached per core, so the child processes that read them
 * run only until every core has a cached value.
 */
package com.dradenor.yike.lib.performance.cpu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CpuMonitorCore extends BaseMonitorCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CpuPerformanceCollect mCpuKit;
    private float mTotalRate;
    private float mMaxRate;
    private float mRate;

    private long mMonitorStartTime;
    private Long mLastCpuTime;
    private Long mLastAppCpuTime;
    /**
     * Maps a core index string ("0", "1", ...) to its maximum frequency; an entry is added only
     * when both the current and the maximum read of that core are non-zero.
     */
    private Map<String, Integer> mMaxCpuFreqMap = new ConcurrentHashMap<>();
    
    private RandomAccessFile mAppStatFile;
    private RandomAccessFile mProcStatFile;

    CpuMonitorCore(CpuPerformanceCollect cpuKit) {
        mCpuKit = cpuKit;
    }


    private void executeCpuData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60082, new Class[0], Void.TYPE).isSupported) {
            mRate = getCpuDataFromFreq();
            // Math.round gives the nearest whole percent, so 37.5 becomes 38, before the cap of
            // 100 is applied.
            mRate = (float) Math.round(this.mRate);
            if (this.mRate > 100.0F) {
                this.mRate = 100.0F;
            }

            // Running sum of rounded rates, reset to 0 by stopMonitor.
            this.mTotalRate += this.mRate;
        }
    }

    private float getCpuDataFromFreq() {
        Class[] paramTypes = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60081, paramTypes, Float.TYPE);
        if (proxy.isSupported) {
            return (Float)proxy.result;
        } else {
            int nCores = CpuFrequenceHelper.mCores;
            long curSumFreq = 0L;
            long maxSumFreq = 0L;
            int i;
            // Keys are only ever added for indices below nCores, so a size equal to nCores means
            // every index has an entry and the unboxing get below cannot see null.
            if (mMaxCpuFreqMap.size() == nCores) {
                int curCurFreq;
                for(i = 0; i < nCores; ++i) {
                    curCurFreq = Integer.parseInt(CpuFrequenceHelper.getCurrentCpuFrequency(i));
                    int curMaxFreq = mMaxCpuFreqMap.get(String.valueOf(i));
                    // The minimum is read on every pass but is used only in the log line.
                    int curMinFreq = Integer.parseInt(CpuFrequenceHelper.getMinCpuFrequency(i));
                    DotLog.e(this.getTag(), "curCurFreq = " + curCurFreq + ", curMaxFreq = " + curMaxFreq + ", , curMinFreq = " + curMinFreq);
                    // Cores that report 0 for either value are left out of both sums, so they do
                    // not drag the percentage down.
                    if (curCurFreq != 0 && curMaxFreq != 0) {
                        curSumFreq += (long)curCurFreq;
                        maxSumFreq += (long)curMaxFreq;
                    }
                }
            } else {
                for(i = 0; i < nCores; ++i) {
                    int curCurFreq = Integer.parseInt(CpuFrequenceHelper.getCurrentCpuFrequency(i));
                    int curMaxFreq = Integer.parseInt(CpuFrequenceHelper.getMaxCpuFrequence(i));
                    int curMinFreq = Integer.parseInt(CpuFrequenceHelper.getMinCpuFrequency(i));
                    DotLog.e(this.getTag(), "curCurFreq = " + curCurFreq + ", curMaxFreq = " + curMaxFreq + ", , curMinFreq = " + curMinFreq);
                    if (curCurFreq != 0 && curMaxFreq != 0) {
                        // A core that read 0 is not cached, so the map stays smaller than nCores
                        // and the next pass takes this uncached branch again.
                        mMaxCpuFreqMap.put(String.valueOf(i), curMaxFreq);
                        curSumFreq += (long)curCurFreq;
                        maxSumFreq += (long)curMaxFreq;
                    }
                }
            }

            // Example: two cores at 1200000 and 600000 kHz, each with a maximum of 2400000, give
            // 1800000 * 100 / 4800000 = 37.5; with no usable core the result is 0.
            return maxSumFreq == 0L ? 0.0F : curSumFreq * 100.0F / maxSumFreq;
        }
    }

    @Override
    public float executeOnly() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60084, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return (Float) proxy.result;
        }
        // Any exception, such as a NumberFormatException from parsing a frequency string, falls
        // back to the base class value.
        try {
            return getCpuDataFromFreq();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.executeOnly();
    }

    @Override
    public String getTag() {
        return "CpuMonitorCore";
    }

    void startMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60078, new Class[0], Void.TYPE).isSupported) {
            mMonitorStartTime = System.currentTimeMillis();
            mBaseHandler.sendEmptyMessage(4096);
        }
    }

    void stopMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60079, new Class[0], Void.TYPE).isSupported) {
            mTotalRate = 0.0F;
            // A null token removes every pending message and callback, including the queued 4096.
            mBaseHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void monitorData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60083, new Class[0], Void.TYPE).isSupported) {
            executeCpuData();
            PerformanceParamCache.mCpuRate = (int) mRate;
            mBaseHandler.sendEmptyMessageDelayed(4096, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
        }
    }

    void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60080, new Class[0], Void.TYPE).isSupported) {
            stopMonitor();
        }
    }
}
