/*
 * Base class for consumers of dispatched signals. onReceive first lets a subclass intercept a
 * SignalModel. It then skips a model that isConsumedBy already reports as consumed by this
 * consumer. Otherwise it marks the model consumed, parses its data string as JSON and passes the
 * result to consumeMessage. register and unregister add or remove this instance with the
 * SignalMessageDispatcher singleton, and release unregisters it. shouldDelayV2 checks a flag set
 * by configIgnoreShouldDelayLogic before it asks the subclass's shouldDelay. Each guarded method
 * first asks PatchProxy whether a hot patch handles the call, and returns the patch's outcome if
 * it does.
 */
package com.baidu.media;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上锁逻辑，消费过的不允许再继续消费
 */
public abstract class AbstractSignalConsumer implements InteractListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When true, shouldDelayV2 returns false for every signal code and never asks shouldDelay.
     */
    private boolean ignoreAllSignalDelay = false;

    /**
     * 配置是否忽略所有信令的延迟逻辑
     */
    public void configIgnoreShouldDelayLogic(boolean ignoreAllSignalDelay) {
        this.ignoreAllSignalDelay = ignoreAllSignalDelay;
    }

    protected static TaggedLogger L = LiveLog2.logger;

    //当前消费的信令对象
    protected SignalModel lcsModel;

    /**
     * Stays null until onReceive first consumes a signal, unless a subclass assigns it directly.
     */
    public SignalModel getMessageModel() {
        return lcsModel;
    }

    //注册的信令码
    public abstract int[] getRegisterCode();

    /**
     * The default never intercepts. A subclass that returns true makes onReceive only report the
     * signal: it is neither marked consumed nor passed to consumeMessage.
     */
    public boolean onIntercept(SignalModel intArrayListRet, int defaultLevel) {
        //拦截不需要处理的数据
        return false;
    }

    @Override
    public final void onReceive(final SignalModel consumeWithLiveSignalKeySet, int defaultLevel) {
        // A patched call or a null model ends here without any report.
        if (PatchProxy.proxy(new Object[]{consumeWithLiveSignalKeySet, new Integer(defaultLevel)}, this, changeQuickRedirect, false, 20416,
                new Class[]{SignalModel.class, int.class}, void.class).isSupported || consumeWithLiveSignalKeySet == null) {
            return;
        }
        if (onIntercept(consumeWithLiveSignalKeySet, defaultLevel)) {
            ErrorCodeFilter.report(consumeWithLiveSignalKeySet, "Consumer-onReceive", "收到信令消息【已被容器拦截处理，return】: sign_no = " + consumeWithLiveSignalKeySet.sigNo + " , packageId = "
                    + consumeWithLiveSignalKeySet.signalId);
        } else if (!consumeWithLiveSignalKeySet.isConsumedBy(this)) {
            //上锁
            lcsModel = consumeWithLiveSignalKeySet.markConsumed(this);
            ErrorCodeFilter
                    .report(consumeWithLiveSignalKeySet, "Consumer-onReceive", "收到信令消息【开始消费】: sign_no = " + consumeWithLiveSignalKeySet.sigNo + " from=[" + consumeWithLiveSignalKeySet.defaultLevel
                            + "]" + " -> 我消费次数： " + consumeWithLiveSignalKeySet.getConsumeCount(this));
            try {
                // If the data string does not parse, consumeMessage still runs, with an empty
                // JSONObject, so a subclass always receives a non-null object.
                JSONObject data = new JSONObject(consumeWithLiveSignalKeySet.data);
                //消息消费
                consumeMessage(defaultLevel, data);
            } catch (JSONException e) {
                L.d("Consumer-onReceive", "接收信令异常: " + e.toString());
                consumeMessage(defaultLevel, new JSONObject());
            }
        } else {
            ErrorCodeFilter.report(consumeWithLiveSignalKeySet, "Consumer-onReceive",
                    "收到信令消息【该信令已被消费过，故不再消费，return】: sign_no = " + consumeWithLiveSignalKeySet.sigNo);
        }
    }

    /**
     * 消息消费接口
     *
     * @param data         消息信息
     */
    public abstract void consumeMessage(int defaultLevel, JSONObject data);

    /*
     * 将该消费者注册到dispatcher
     */
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20417, new Class[0], void.class).isSupported) {
            return;
        }
        SignalMessageDispatcher.getInstance().registerSignalConsumer(this);
    }

    /**
     * 将该消费者从dispatcher中移除
     */
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20418, new Class[0], void.class).isSupported) {
            return;
        }
        SignalMessageDispatcher.getInstance().unregisterSignalConsumer(this);
    }

    /**
     * 该信令是否需要进行延期处理
     *
     * @return true:需要延期，false:不需要延期
     */
    public boolean shouldDelay(int signalNo) {
        return false;
    }

    /**
     * This method is final, so subclasses customise delay through shouldDelay. The ignore flag
     * overrides whatever shouldDelay would return, and a patch result overrides both.
     */
    public final boolean shouldDelayV2(int signalNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(signalNo)}, this, changeQuickRedirect, false,
                20415, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ignoreAllSignalDelay) {
            return false;
        }
        return shouldDelay(signalNo);
    }

    /**
     * 是否使用信令范围匹配模式，默认不开启，有需求的地方，可以覆写
     */
    public boolean isUseSignalRangeMatchMode() {
        return false;
    }

    /**
     * 释放资源，将该消费者从dispatcher中移除
     */
    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20419, new Class[0], void.class).isSupported) {
            return;
        }
        // release is marked CallSuper because an override that skips super leaves this consumer
        // registered with the dispatcher.
        unregister();
    }
}
