/*
 * Singleton that turns the long-connection config into three intervals, each with a floor. Each
 * getter first asks the Robust patch proxy, then reads the config through loadConfig. loadConfig
 * prefers LcsManager's current config and falls back to ImStatsReporter's. A null config, or a
 * value at or below the floor, yields the floor.
 */
package com.baidu.media;

import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.LcsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeoutConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reading Holder.INSTANCE triggers Holder's class initialization, which creates the single
     * instance.
     */
    private static TimeoutConfig2 INSTANCE = Holder.INSTANCE;

    /**
     * 加载配置。
     *
     */

    private LcsConfig loadConfig() {
        LcsConfig lcsConfig;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12128, new Class[0], LcsConfig.class);
        if (proxy.isSupported) {
            return (LcsConfig) proxy.result;
        }
        LcsManager lcsManager = LcsManager.getInstance();
        // Assigns and tests in one step, so a config held by LcsManager wins over the fallback.
        if ((lcsConfig = lcsManager.lcsConfig) == null) {
            return ImStatsReporter.getConfig();
        }
        return lcsConfig;
    }

    /**
     * 获取实例。
     *
     */

    public static TimeoutConfig2 getInstance() {
        return INSTANCE;
    }

    private TimeoutConfig2() {
    }

    public long getMinDelay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12129, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        LcsConfig loadConfig = loadConfig();
        // Floor of 1000: an ackNoteSyncInterval of 800 yields 1000, exactly 1000 also yields 1000,
        // and 2500 yields 2500.
        long j = 1000;
        if (loadConfig != null) {
            long j2 = loadConfig.ackNoteSyncInterval;
            if (j2 > 1000) {
                j = j2;
            }
        }
        return j;
    }

    public long getMaxDelay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12131, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        LcsConfig loadConfig = loadConfig();
        long j = 1000;
        if (loadConfig != null) {
            // Same 1000 floor as getMinDelay, applied to scsNoteInterval instead.
            long j2 = loadConfig.scsNoteInterval;
            if (j2 > 1000) {
                j = j2;
            }
        }
        return j;
    }

    public long getBatchThreshold() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12130, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        LcsConfig loadConfig = loadConfig();
        // Floor of 1500 for waitNoteTime: for example, 1200 gives 1500 and 3000 gives 3000.
        long j = 1500;
        if (loadConfig != null) {
            long j2 = loadConfig.waitNoteTime;
            if (j2 > j) {
                return j2;
            }
        }
        return j;
    }

    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static TimeoutConfig2 INSTANCE = new TimeoutConfig2();
    }
}
