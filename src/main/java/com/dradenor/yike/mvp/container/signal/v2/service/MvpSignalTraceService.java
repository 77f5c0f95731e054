/*
 * Routed service that passes signal trace events to SignalTraceCollectorAssistant at two layers,
 * container arrival and consume end. Each layer has one overload for a single model and one for a
 * List. Every method runs the patch check first, then forwards the call inside a try block, and
 * any exception from the cast or the collector is caught and dropped.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.SignalModel;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import java.util.List;

/**
 * ARouter registers this implementation under the path below, so callers look it up by that path.
 */
@Route(path = "/mvpteachui/service/signalTrace")
public class MvpSignalTraceService implements IMvpSignalTrace {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs no setup, so the context is ignored.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Casts to SignalModel. A wrong type or any other exception from tracing is swallowed, so
     * tracing problems do not reach the caller.
     */
    @Override
    public <LcsModel_> void trace2RealBizConsumeContainerArriveLayer(LcsModel_ tCollection) {
        if (PatchProxy.proxy(new Object[]{tCollection}, this, changeQuickRedirect, false, 65022, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer((SignalModel) tCollection);
        } catch (Exception e) {
        }
    }

    /**
     * List overload that is not part of the interface; the list is passed on as a raw List, and
     * its elements are not checked here.
     */
    public <LcsModel_> void trace2RealBizConsumeContainerArriveLayer(List<LcsModel_> tCollection) {
        if (PatchProxy.proxy(new Object[]{tCollection}, this, changeQuickRedirect, false, 65021, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer((List) tCollection);
        } catch (Exception e) {
        }
    }

    /**
     * Same cast-and-swallow pattern as the arrival-layer method, but it records the consume-end
     * layer.
     */
    @Override
    public <LcsModel_> void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel_ tCollection) {
        if (PatchProxy.proxy(new Object[]{tCollection}, this, changeQuickRedirect, false, 65024, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer((SignalModel) tCollection);
        } catch (Exception e) {
        }
    }

    /**
     * List form of the consume-end trace; any exception is swallowed, as in the other methods.
     */
    public <LcsModel_> void trace2RealBizConsumeContainerConsumeEndLayer(List<LcsModel_> tCollection) {
        if (PatchProxy.proxy(new Object[]{tCollection}, this, changeQuickRedirect, false, 65023, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer((List) tCollection);
        } catch (Exception e) {
        }
    }

}
