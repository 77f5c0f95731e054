/*
 * Builds the table of collector classes that the performance module creates, each keyed by the
 * metric type it covers. Each call returns a new map, so a caller may change its copy without
 * affecting later calls.
 */
package com.dradenor.yike.lib.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.lib.performance.appstate.AppStateCollect;
import com.dradenor.yike.lib.performance.base.IPerformanceCollect;
import com.dradenor.yike.lib.performance.base.PerformanceType;
import com.dradenor.yike.lib.performance.caton.CatonPerformanceCollect;
import com.dradenor.yike.lib.performance.cpu.CpuPerformanceCollect;
import com.dradenor.yike.lib.performance.fps.FPSPerformanceCollect;
import com.dradenor.yike.lib.performance.memory.MemoryPerformanceCollect;
import com.dradenor.yike.lib.performance.net.NetPerformanceCollect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 需要实例化的采集类
 */

public class CollectHelper {
    /**
     * Hot-patch hook used by the Robust PatchProxy calls; when no patch is installed, the method
     * bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Map<PerformanceType, Class<? extends IPerformanceCollect>> getCollectClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60003, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A LinkedHashMap keeps insertion order, so iteration yields FPS, memory, CPU, network,
        // caton and app state in that order; a plain HashMap would give an unspecified order.
        Map<PerformanceType, Class<? extends IPerformanceCollect>> hashMap = new LinkedHashMap<>();
        hashMap.put(PerformanceType.FPS, FPSPerformanceCollect.class);
        hashMap.put(PerformanceType.MEMORY, MemoryPerformanceCollect.class);
        hashMap.put(PerformanceType.CPU, CpuPerformanceCollect.class);
        hashMap.put(PerformanceType.NETWORK, NetPerformanceCollect.class);
        hashMap.put(PerformanceType.CATON, CatonPerformanceCollect.class);
        hashMap.put(PerformanceType.APPSTATE, AppStateCollect.class);
        return hashMap;
    }
}
