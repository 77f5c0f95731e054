/*
 * Startup task that sets up the network layer, then the statistics host config, then a catch-all
 * URL rule that logs false results. A failure in network setup is logged and swallowed so the
 * later two steps still run, and statistics setup swallows any Throwable. Network setup picks a
 * separate Volley cache name in the live process and, in preview mode, adds a preview header on
 * top of the existing static headers.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.Net;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.YKPocess;

import java.util.HashMap;
import java.util.Map;

public class NetStatisticsInitTask extends BaseTask2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetStatisticsInitTask() {
        // The name passed to the base task also appears in the start and end log lines.
        super("BaseNetStatisticsTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "BaseNetStatisticsTask run start");
        // Any Exception from network setup is logged and swallowed, so statistics and the monitor
        // are still set up after a failure.
        try {
            initNetwork();
        } catch (Exception e) {
            Log.v("DispatcherLog", "BaseNetStatisticsTask run initAPI error " + e.getMessage());
        }
        initStatistics();
        registerNetMonitor();
        Log.v("DispatcherLog", "BaseNetStatisticsTask run end");
    }

    private void registerNetMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pattern matches any string, including an empty one, so every URL falls under this
        // rule.
        UrlInterceptor.getInstance().addRule(new String[]{"([\\s\\S]*)"}, null, new ResultCallback4() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean z, NetEvent netEvent) {
                // Returns early when the result flag is true, so only false results reach the log.
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0), netEvent}, this, changeQuickRedirect, false, 12217, new Class[]{Boolean.TYPE, NetEvent.class}, Void.TYPE).isSupported || z) {
                    return;
                }
                Arc.writeLogWithType("hall", 2, "zbapp_NetMonitor", "extData = " + netEvent.getExtData(), "", "", "");
            }
        });
    }

    @Override
    public int runOnProcess() {
        return 0;
    }

    private void initStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            HostConfig.init(BaseApplication.getApplication(), "YOUR_APP_ID", "YOUR_APP_SECRET");
            // Any Throwable here is swallowed without logging, which can leave the host config
            // partly set.
            HostConfig.setDefaultHost("www");
        } catch (Throwable unused) {
        }
    }

    private void initNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The live process gets its own Volley cache name, which is set before Net.init runs.
        if (YKPocess.isLiveProcess()) {
            Log.v("DispatcherLog", "setVolleyCacheName live_volley");
            Net.setVolleyCacheName("live_volley");
        }
        Net.init(BaseApplication.getApplication(), CommonParams2.getParams());
        if (NetRequestSender.isPreview()) {
            Map<String, String> staticHeaders = Net.getStaticHeaders();
            // Copies the current headers, or starts from an empty map when there are none, so
            // existing headers are kept when the preview header is added.
            Map<String, String> hashMap = (staticHeaders == null ? new HashMap<>() : new HashMap(staticHeaders));
            hashMap.put("X-Zyb-Ctx-Zhiboke-Preview", "true");
            Net.setStaticHeaders(hashMap);
        }
    }
}
