/*
 * Turns batches of signals into JSON and injects them into the app container named by the subclass
 * through configCreateContainerId. Live batches go in as C_receiveSignal and recovery batches as
 * C_signalRecover, and fake flip signals from first-in-class recovery are dropped. When no
 * container exists, each signal is traced at the front-end or Cocos layer instead. The class also
 * owns a lazily created main-thread Handler, which releases the container on the UI thread and is
 * cleared in release, plus a helper that removes signals by sigNo.
 */
package com.dradenor.yike.mvp.container.consumer;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe: 容器信令消费者
 */
public abstract class AbsSimpleContainerSignalConsumer extends AbsContainerSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final String TAG = "C-Consumer";

    /**
     * The container is looked up on every batch, not cached, so one created or released between
     * batches is seen by the next batch.
     */
    protected ContainerManager containerManager;

    /**
     * Null until createUiHandler first runs and cleared again by release, so read it through
     * createUiHandler.
     */
    protected Handler handler;

    private static final String containerId_prefix = "containerId_";

    public AbsSimpleContainerSignalConsumer(ContainerManager containerManager) {
        this.containerManager = containerManager;
    }

    @Override
    public void consumeMessage(List<SignalModel> signalModels) {
        if (PatchProxy.proxy(new Object[]{signalModels}, this, changeQuickRedirect, false, 64401, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, ">> consumeMessage() " + getClass().getSimpleName() + " >  size: " + signalModels.size());

        // A null container sends the whole batch to the tracing branch below.
        AbsAppContainer appContainer = containerManager.obtainAppContainer(configCreateContainerId());

        if (appContainer != null) {
            JSONArray array = new JSONArray();
            for (SignalModel model : signalModels) {
                // 如果是假fake#flip#signals  不传递给C、fe
                if (SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model)) {
                    continue;
                }
                // A signal whose toJson or smt conversion throws is skipped, so the injected array
                // can hold fewer entries than the batch.
                try {
                    JSONObject jsonObject = model.toJson();
                    jsonObject.put("smt", SignalUtil.transferSMT(model));
                    array.put(jsonObject);
                } catch (Exception ignored) {

                }
            }
            RecoverLog.d(TAG, "消费普通信令数据: " + getClass().getSimpleName() + " , " + array.toString());
            // Tracing gets the full original list, including fake flip signals that were left out
            // of the array.
            SignalTraceCollectorAssistant.trace2ContainerLayer(signalModels);
            // Sent as a JSON string. An empty array is still injected when every signal was
            // filtered out.
            appContainer.injectData(FeAction.C_receiveSignal, array.toString());
        } else {
            RecoverLog.d(TAG, " consumeMessage 没有找到容器，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
            // 容器打点未消费或者fe打点
            for (SignalModel s : signalModels) {
                SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(s);
            }
        }

    }

    /**
     * The first call creates a Handler on the main Looper and later calls reuse it. After release
     * clears it, the next call creates a new one.
     */
    public Handler createUiHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64400, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public String idWithPrefix(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 64403, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: id "abc" gives "containerId_abc_#_".
        return containerId_prefix + id + "_#_";
    }

    public abstract String configCreateContainerId();

    /**
     * Follows the same path as consumeMessage, differing only in log text and the C_signalRecover
     * action, so any change to filtering or JSON conversion must be made in both.
     */
    public void onConsumeSignalWhenRecover(List<SignalModel> signalModels) {
        if (PatchProxy.proxy(new Object[]{signalModels}, this, changeQuickRedirect, false, 64404, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        RecoverLog.d(TAG, ">> recover " + getClass().getSimpleName() + " >  size: " + signalModels.size());

        AbsAppContainer appContainer = containerManager.obtainAppContainer(configCreateContainerId());
        if (appContainer != null) {
            JSONArray array = new JSONArray();
            for (SignalModel model : signalModels) {
                // 如果是假fake#flip#signals  不传递给C、fe
                if (SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model)) {
                    continue;
                }
                try {
                    JSONObject jsonObject = model.toJson();
                    jsonObject.put("smt", SignalUtil.transferSMT(model));
                    array.put(jsonObject);
                } catch (Exception ignored) {

                }
            }
            RecoverLog.d(TAG, "消费恢复信令数据: " + getClass().getSimpleName() + " , " + array.toString());
            SignalTraceCollectorAssistant.trace2ContainerLayer(signalModels);
            appContainer.injectData(FeAction.C_signalRecover, array.toString());
        } else {
            RecoverLog.d(TAG, " onConsumeSignalWhenRecover 没有找到容器，手动打上fe的点位 FJV_001 ro = 4 , ro = 3");
            // 容器打点未消费或者fe打点
            for (SignalModel s : signalModels) {
                SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(s);
            }
        }
    }

    /**
     * Does nothing here; subclasses may override it to react to page flips.
     */
    public void onFlipPage(SignalModel signal, String flipPage, boolean isFullPptFlipPage) {

    }

    public void removeCurrentContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerManager == null) {
            return;
        }

        // The lookup and release are posted to the main thread and run after this method returns.
        // The container current at that moment is the one released.
        createUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64407, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AbsAppContainer appContainer = containerManager.obtainAppContainer(configCreateContainerId());
                if (appContainer != null) {
                    appContainer.release();
                }
            }
        });
    }

    /**
     * 删除列表中指定的sigNo的model
     */
    public void removeSpecifyLcsModel(List<SignalModel> modelList, int[] sigNo) {

        if (PatchProxy.proxy(new Object[]{modelList, sigNo}, this, changeQuickRedirect, false, 64402, new Class[]{List.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty inputs leave the list unchanged.
        if (modelList == null || modelList.isEmpty() || sigNo == null || sigNo.length == 0) {
            return;
        }

        List<SignalModel> needRemove = new ArrayList<>();
        // 如果只有一个值则直接用
        int singleSigNo = 0;
        // A single sigNo is compared directly. Example: {7} removes only the first model with
        // sigNo 7, then the loop stops. A single 0 falls into the multi-value branch and removes
        // nothing.
        if (sigNo.length == 1) {
            singleSigNo = sigNo[0];
        }
        for (SignalModel signalModel : modelList) {

            // With several values, each entry removes at most one model, the first match. Example:
            // models 3, 5, 3 with sigNo {3, 5} lose the first 3 and the 5, and the second 3 stays.
            if (singleSigNo == 0) {
                for (int i = 0; i < sigNo.length; i++) {
                    int sn = sigNo[i];
                    // 单次循环结束后会将置0，下次循环会直接跳过直到循环结束
                    if (sn == 0) {
                        continue;
                    }
                    if (signalModel.sigNo == sn) {
                        needRemove.add(signalModel);
                        // 置为0,下次不再循环该值
                        sigNo[i] = 0;
                        break;
                    }
                }
            } else {
                if (signalModel.sigNo == singleSigNo) {
                    needRemove.add(signalModel);
                    break;
                }
            }
        }

        // Removal waits until after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        modelList.removeAll(needRemove);
        needRemove.clear();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent release runs first. Then pending posts, such as the one from
        // removeCurrentContainer, are dropped and the handler is cleared.
        super.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
