/*
 * Supplies the table from monitor type to the eye class that watches it;
 * ZYBLiveAPMMonitorManager.registerEyes builds one instance of each class through its public
 * no-argument constructor.
 */
package com.dradenor.yike.apm.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.monitor.base.IZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfCPU;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfFD;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfFPS;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfLowPower;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfMediaCarton;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfMemory;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfNet;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfRunloop;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfThread;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZYBLiveAPMMonitorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new map with nine entries on every unpatched call. SCREENCAPTURE and SCREENRECORD
     * are not listed, so registration adds no eye for them.
     */
    public static Map<ZYBLiveAPMMonitorType, Class<? extends IZYBLiveAPMBaseEye>> getEyeClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58647, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // LinkedHashMap keeps insertion order, so registerEyes builds the eyes in the order below,
        // FPS first and MEDIACARTON last. The manager stores them in a HashMap, so the later
        // launch and stop order is not tied to this order.
        LinkedHashMap map = new LinkedHashMap();
        map.put(ZYBLiveAPMMonitorType.FPS, ZYBLiveAPMEyeOfFPS.class);
        map.put(ZYBLiveAPMMonitorType.MEMORY, ZYBLiveAPMEyeOfMemory.class);
        map.put(ZYBLiveAPMMonitorType.CPU, ZYBLiveAPMEyeOfCPU.class);
        map.put(ZYBLiveAPMMonitorType.THREAD, ZYBLiveAPMEyeOfThread.class);
        map.put(ZYBLiveAPMMonitorType.FD, ZYBLiveAPMEyeOfFD.class);
        map.put(ZYBLiveAPMMonitorType.NETWORK, ZYBLiveAPMEyeOfNet.class);
        map.put(ZYBLiveAPMMonitorType.POWER, ZYBLiveAPMEyeOfLowPower.class);
        map.put(ZYBLiveAPMMonitorType.CATON, ZYBLiveAPMEyeOfRunloop.class);
        map.put(ZYBLiveAPMMonitorType.MEDIACARTON, ZYBLiveAPMEyeOfMediaCarton.class);
        return map;
    }
}
