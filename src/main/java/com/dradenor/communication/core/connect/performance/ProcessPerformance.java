/*
 * Logs how long the cross-process connection took once it succeeds, choosing the live-process or
 * main-process measurement by YKPocess.isLiveProcess(). Each measurement subtracts stored start
 * timestamps from the current time, so it only means something after MainProcessService or
 * LiveProcessService has set them.
 */
package com.dradenor.communication.core.connect.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.client.LiveProcessService;
import com.dradenor.communication.core.server.MainProcessService;
import com.dradenor.communication.core.transact.impl.MtdGetInitLiveProcessTime;

public class ProcessPerformance {
    private static final String TAG = "YKProcess_live_perfor";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void processDoTime() {
        // When a hot patch claims this method, the patch runs instead and the body is skipped;
        // every method in this file opens with the same guard.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (YKPocess.isLiveProcess()) {
            liveProcessDoTime();
            return;
        }
        mainProcessDoTime();
    }

    public static void mainProcessDoTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // startConnectTime is stamped in MainProcessService.onCreate. The int cast keeps only the
        // low 32 bits, which is enough for spans under about 24 days.
        int connect_cost = (int) (System.currentTimeMillis() - MainProcessService.getStartConnectTime());
        YKPocess.L.e(TAG, "=============== client connect success! con cos " + connect_cost + " ================");
    }

    public static void liveProcessDoTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long startTime = MtdGetInitLiveProcessTime.getData();
        int connect_cost = (int) (System.currentTimeMillis() - LiveProcessService.startConnectTime);
        // Example: start 1000, init success 1300, connect start 1350 and now 1500 give init 300,
        // connect 150 and total 500. The total covers initialisation plus the wait before and
        // during connecting.
        int total_cost = (int) (System.currentTimeMillis() - startTime);
        int init_cost = (int) (LiveProcessService.processInitSuccessTime - startTime);
        YKPocess.L.e(TAG, "=============== service connect success! init live process cos " + init_cost + " con cos " + connect_cost + " total con cos " + total_cost + " ================");
    }
}
