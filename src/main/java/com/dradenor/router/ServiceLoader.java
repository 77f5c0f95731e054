/*
 * Registers a fixed set of interface-to-implementation bindings with a ServiceManager and records
 * how long that took. The constructor runs loadServices at once and times it with the
 * elapsed-realtime clock.
 */
package com.dradenor.router;

import android.os.SystemClock;

import com.baidu.media.AdReportUrlProvider;
import com.baidu.media.ChatCallback;
import com.baidu.media.EngineFactory;
import com.baidu.media.MarkerInterface2;
import com.baidu.media.MiniAppOpener;
import com.baidu.media.NlogEventListener;
import com.baidu.media.NlogStatListener;
import com.baidu.media.NlogStatListenerImpl;
import com.baidu.media.RecorderFactory2;
import com.baidu.media.ReferrerService;
import com.baidu.media.StatisticsServiceImpl;
import com.baidu.media.StatisticsServiceImpl2;
import com.baidu.media.StatisticsServiceImpl3;
import com.baidu.media.TrackerService;
import com.baidu.media.TrackerServiceImpl;
import com.baidu.homework.router.CoreOpenWxAppletImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.impl.OaidProviderRouteImpl;
import com.dradenor.util.ChannelServiceImpl;
import com.dradenor.util.ReferrerServiceImpl;
import com.dradenor.voice.impl.VoiceEngineServiceImpl;
import com.dradenor.voice.impl.VoiceRecordServiceImpl;

public class ServiceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nanoseconds spent in loadServices during construction, for example 1500000 for 1.5 ms,
     * measured even when a patch replaced the method.
     */
    final long registerTime;

    ServiceLoader(ServiceManager serviceManager) {
        // elapsedRealtimeNanos is monotonic and unaffected by wall-clock changes, so the
        // difference is a real duration.
        long beginTime = SystemClock.elapsedRealtimeNanos();
        loadServices(serviceManager);
        registerTime = SystemClock.elapsedRealtimeNanos() - beginTime;
    }


    /**
     * Binds each interface to one implementation class, twelve in all; classes are passed rather
     * than instances, so no service object is created here.
     */
    public void loadServices(ServiceManager serviceManager) {
        if (PatchProxy.proxy(new Object[]{serviceManager}, this, changeQuickRedirect, false, 57308,
                new Class[]{ServiceManager.class}, void.class).isSupported) {
            return;
        }
        serviceManager.register(MiniAppOpener.class, CoreOpenWxAppletImpl.class);
        serviceManager.register(OaidProvider.class, OaidProviderRouteImpl.class);
        serviceManager.register(NlogStatListener.class, NlogStatListenerImpl.class);
        // The three StatisticsServiceImpl variants back three different interfaces, so each
        // interface resolves to its own class.
        serviceManager.register(MarkerInterface2.class, StatisticsServiceImpl.class);
        serviceManager.register(NlogEventListener.class, StatisticsServiceImpl2.class);
        serviceManager.register(ChatCallback.class, StatisticsServiceImpl3.class);
        serviceManager.register(TrackerService.class, TrackerServiceImpl.class);
        serviceManager.register(AdReportUrlProvider.class, ChannelServiceImpl.class);
        serviceManager.register(ReferrerService.class, ReferrerServiceImpl.class);
        serviceManager.register(EngineFactory.class, VoiceEngineServiceImpl.class);
        serviceManager.register(RecorderFactory2.class, VoiceRecordServiceImpl.class);
        // This binding lets callers get ARouterServiceImp through the IARouterService interface.
        serviceManager.register(IARouterService.class, ARouterServiceImp.class);
    }
}
