/*
 * Applies one recovered signal batch once ContainerManager has finished waiting for its
 * containers. The batch is replayed only when the recovery page equals the manager's current flip
 * page. Either way the recovery is then ended: the waiting delegate is dropped, the block flag
 * cleared and signalReady called. Replaying hands each consumer its grouped models with duration
 * traces, then passes resp.signalData to InteractSignalsRecoverService.
 */
package com.dradenor.yike.mvp.container;

import com.baidu.media.SignalModel;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.service.InteractSignalsRecoverService;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoverHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SignalRecoverResp resp;
    final ContainerManager owner;

    RecoverHandler(ContainerManager manager, SignalRecoverResp _resp) {
        owner = manager;
        resp = _resp;
    }

    void recoverByPage(String pageId, Map<AbsSimpleContainerSignalConsumer, List<SignalModel>> fire) {
        if (PatchProxy.proxy(new Object[]{pageId, fire}, this, changeQuickRedirect, false, 64053, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        RecoverLog.e("ContainerManager", "要消费的恢复页id recoverPageId= " + pageId + " , containerPageId= " + owner.currentPage);

        // A null recovery page never matches, so the batch is skipped and only logged.
        if (pageId != null && pageId.equals(owner.currentPage)) {
            handleSignal(fire);
        } else {
            RecoverLog.e("ContainerManager", "要消费的恢复页id != 容器当前页id, recoverPageId= " + pageId + " , containerPageId= " + owner.currentPage);
        }
        // Runs whether or not the batch was replayed, so a page mismatch still unblocks the
        // manager and notifies the remaining delegates.
        owner.delegates.remove(owner.injectSignalsDelegate);
        owner.injectSignalsDelegate = null;
        owner.isRecoverActionBlock = false;
        owner.signalReady();
    }

    void handleSignal(Map<AbsSimpleContainerSignalConsumer, List<SignalModel>> consumerMap) {
        if (PatchProxy.proxy(new Object[]{consumerMap}, this, changeQuickRedirect, false, 64052, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates a copy, so changes to the caller's fireMap while consumers run do not alter
        // which entries are visited. The clear at the end empties only this copy.
        Map<AbsSimpleContainerSignalConsumer, List<SignalModel>> fire = new HashMap<>(consumerMap);

        for (Map.Entry<AbsSimpleContainerSignalConsumer, List<SignalModel>> entry : fire.entrySet()) {
            List<SignalModel> value = entry.getValue();
            if (value.isEmpty()) {
                continue;
            }

            for (SignalModel task : value) {
                DurationTrace.traceSignal(task, "manager-recover-start");
            }
            // 开始消费信令
            entry.getKey().onConsumeSignalWhenRecover(value);
            for (SignalModel model : value) {
                DurationTrace.traceSignal(model, "manager-recover-end");
                DurationTrace.printSignal(model);
            }
        }

        // Called even when no consumer received models, using the ids held by CommonParamUtil and
        // the manager's activity.
        ServiceLocator2.getInstance().getService(InteractSignalsRecoverService.class).interactSignalsRecover(owner.activity, CommonParamUtil.getInstance().courseId,
                CommonParamUtil.getInstance().lessonId, resp.signalData);
        fire.clear();
    }
}
