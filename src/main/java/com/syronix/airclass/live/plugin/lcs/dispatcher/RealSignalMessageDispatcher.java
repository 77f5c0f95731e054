/*
 * Routes incoming signal messages to registered listeners by signal number. Listeners are
 * registered on the main thread in one of two ways: under each of their codes, or, for range-mode
 * consumers, under the start of a start–end range whose end is kept in rangeEndByStart. Lookups
 * try the exact number first and fall back to the first range that contains it. Raw strings enter
 * through dispatchSignals and are parsed with the lessonId set by setIds. They then pass
 * isFiltered and the shared InterceptorChain, and are held in cachedSignals until setReady(true)
 * replays them. Once ready, each listener either receives the signal or it is handed to
 * SignalDelayManager, while requestBatchDispatch groups models per batch-capable listener instead.
 */
package com.syronix.airclass.live.plugin.lcs.dispatcher;

import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.TaggedLogger;
import com.baidu.media.InteractListener;
import com.baidu.media.WhitelistRegistry;
import com.baidu.media.SignalDelayManager;
import com.baidu.media.ErrorCodeFilter;
import com.baidu.media.InterceptorChain;
import com.baidu.media.BatchMessageConsumer;
import com.baidu.media.LiveLog2;
import com.baidu.media.SignalModel;
import com.baidu.media.LivingRoomLogger;
import android.util.AndroidRuntimeException;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 真实信令分发器
 */
public class RealSignalMessageDispatcher extends PageLifecycleObserver {
    private static final String TAG = "Signal-RealDispatcher";
    private static final TaggedLogger logger = LiveLog2.defaultLogger;

    // 消费者容器
    private SparseArray<LinkedList<InteractListener>> consumersByMsgNo = new SparseArray<>();

    // 信号号段容器
    private SparseIntArray rangeEndByStart = new SparseIntArray();

    private long liveId;
    private long lessonId;

    // 分发器是否就绪
    private boolean ready = false;

    // 分发器就绪前, 暂存的信号
    private List<SignalModel> cachedSignals = new ArrayList<>();

    /**
     * Stores the ids and returns this so calls can be chained. lessonId is passed to
     * SignalModel.parseFiltered for every raw message, so it must be set before dispatchSignals is
     * called.
     */
    public RealSignalMessageDispatcher setIds(long liveId, long lessonId) {
        this.liveId = liveId;
        this.lessonId = lessonId;
        return this;
    }

    /**
     * 注册消费者
     *
     * @param consumer 消费者
     */
    @MainThread
    @UiThread
    public void registerSignalConsumer(AbstractSignalConsumer consumer) {
        if (consumer == null) {
            return;
        }
        // In range mode only the first code is passed on, and delay whitelisting is skipped.
        // registerConsumerInner reads the full code array itself: with exactly two values it
        // stores them as a range, otherwise it registers each code singly.
        if (consumer.isUseSignalRangeMatchMode()) {
            int msgNo = consumer.getRegisterCode()[0];
            registerConsumerInner(msgNo, false, consumer);
        } else {
            // Each code gets its own whitelist decision from shouldDelayV2. registerConsumerInner
            // registers every code of an AbstractSignalConsumer on each call, so the same codes
            // are walked once per code, and the contains check in addConsumer keeps the lists free
            // of duplicates.
            for (int msgNo : consumer.getRegisterCode()) {
                registerConsumerInner(msgNo, consumer.shouldDelayV2(msgNo), consumer);
            }
        }
    }

    /**
     * 注册消费者
     *
     * @param msgNo
     * @param shouldDelay 是否可以延迟执行
     * @param consumer
     */
    @MainThread
    @UiThread
    public void registerConsumer(int msgNo, boolean shouldDelay, InteractListener consumer) {
        // A plain listener is stored only under msgNo. An AbstractSignalConsumer passed here is
        // still expanded to its own register codes, and msgNo then matters only for whitelisting
        // and logging.
        registerConsumerInner(msgNo, shouldDelay, consumer);
    }

    /**
     * 注册消费者
     *
     * @param msgNo
     * @param shouldDelay 是否可以延迟执行
     * @param consumer
     */
    private void registerConsumerInner(int msgNo, boolean shouldDelay, InteractListener consumer) {
        if (consumer == null) {
            return;
        }

        // Registration changes SparseArray state that dispatch also reads, so a call from any
        // other thread is rejected with an exception rather than silently ignored.
        if (!isMainThread()) {
            throw new AndroidRuntimeException("\u53ea\u80fd\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528MessageDispatcher\u7684\u65b9\u6cd5");
        }

        // The unregister methods in this class do not remove the code from WhitelistRegistry
        // again.
        if (shouldDelay) {
            // 加入白名单
            WhitelistRegistry.addCode(msgNo);
        }
        logger.e(TAG, "registerSignalConsumerInner【enter monitor】 sigNo = [" + msgNo + "]");
        // 方法内部类, 消费者注册
        class ConsumerRegistrar {
            /**
             * Creates the list for a key on first use and appends in registration order, which is
             * also the order in which listeners are notified. Adding a listener already present
             * under that key changes nothing.
             */
            void addConsumer(int msgNo, InteractListener consumer) {
                LinkedList<InteractListener> consumers = consumersByMsgNo.get(msgNo);
                if (consumers == null) {
                    consumers = new LinkedList<>();
                    consumersByMsgNo.put(msgNo, consumers);
                }
                if (consumer != null && !consumers.contains(consumer)) {
                    logger.e(TAG, "registerSignalConsumerInner 【信令注册】sigNo = [" + msgNo + "]");
                    consumers.add(consumer);
                }
            }
        }
        ConsumerRegistrar consumerRegister = new ConsumerRegistrar();
        if (!(consumer instanceof AbstractSignalConsumer)) {
            consumerRegister.addConsumer(msgNo, consumer);
            return;
        }

        // 1, 获取真实的注册码(可能为单个信令, 或者信令区间)
        AbstractSignalConsumer abstractSignalConsumer = ((AbstractSignalConsumer)consumer);
        // Range mode needs both the flag and exactly two codes. For example, a range consumer with
        // codes {1000, 1099} is stored under key 1000 with end 1099, while one with three codes
        // falls through to per-code registration.
        boolean isUseMatchMode = abstractSignalConsumer.isUseSignalRangeMatchMode() && abstractSignalConsumer.getRegisterCode().length == 2;
        int[] registerCode = ((AbstractSignalConsumer)consumer).getRegisterCode();
        // 2.1 使用 信令区间 注册模式
        if(isUseMatchMode) {
            logger.e(TAG, "registerSignalConsumerInner 【使用信令号段匹配模式注册】 sigNo = [" + msgNo + "]");
            int start = registerCode[0];
            int end = registerCode[registerCode.length - 1];
            consumerRegister.addConsumer(start, consumer); // start 作为key, 这里立刻返回
            // A second range consumer with the same start overwrites the end, so both share
            // whichever end was registered last.
            rangeEndByStart.put(start, end);
            return;
        }
        // 2.2 使用 单个 注册模式
        for (int code : registerCode) {
            consumerRegister.addConsumer(code, consumer);
        }
    }

    /**
     * 解除注册
     *
     * @param consumer
     */
    @MainThread
    @UiThread
    public void unregisterSignalConsumer(AbstractSignalConsumer consumer) {
        if (consumer == null) {
            return;
        }
        if (consumer.isUseSignalRangeMatchMode()) {
            int msgNo = consumer.getRegisterCode()[0];
            unregisterConsumerInner(msgNo, consumer);
        } else {
            for (int msgNo : consumer.getRegisterCode()) {
                unregisterConsumerInner(msgNo, consumer);
            }
        }
    }

    /**
     * 解除注册
     *
     * @param sigNo
     * @param consumer
     */
    @MainThread
    @UiThread
    public void unregisterConsumer(int sigNo, InteractListener consumer) {
        unregisterConsumerInner(sigNo, consumer);
    }

    /**
     * @param msgNo    信令号
     * @param consumer 消费类
     */
    private void unregisterConsumerInner(int msgNo, InteractListener consumer) {
        if (!isMainThread()) {
            throw new AndroidRuntimeException("\u53ea\u80fd\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528MessageDispatcher\u7684\u65b9\u6cd5");
        }
        if (consumer == null) {
            return;
        }
        logger.e(TAG, "unregisterConsumerInner 【enter monitor】 sigNo = [" + msgNo + "]");
        class ConsumerRemover {
            void removeConsumer(int msgNo, InteractListener consumer) {
                if (consumersByMsgNo == null) {
                    return;
                }
                LinkedList<InteractListener> consumers = consumersByMsgNo.get(msgNo);
                if (consumers == null || consumers.size() <= 0) {
                    return;
                }
                // The listener is found by identity, and removal then uses equals. The loop breaks
                // at once, so the list is not modified while it is still being iterated. A list
                // emptied this way stays in the map, and lookups treat it as having no consumers.
                for (InteractListener consumer2 : consumers) {
                    if (consumer2 == consumer) {
                        consumers.remove(consumer);
                        break;
                    }
                }
            }
        }
        ConsumerRemover consumerRemover = new ConsumerRemover();
        if (!(consumer instanceof AbstractSignalConsumer)) {
            consumerRemover.removeConsumer(msgNo, consumer);
            return;
        }
        AbstractSignalConsumer abstractSignalConsumer = ((AbstractSignalConsumer)consumer);
        boolean isUseMatchMode = abstractSignalConsumer.isUseSignalRangeMatchMode() && abstractSignalConsumer.getRegisterCode().length == 2;
        int[] registerCode = ((AbstractSignalConsumer)consumer).getRegisterCode();

        // 信号号段移除
        if (isUseMatchMode) {
            int start = registerCode[0];
            consumerRemover.removeConsumer(start, consumer); // start是作为key存储的
            // The range end is deleted even if other listeners remain under the same start key.
            // After that, those listeners are reachable only by an exact match on the start
            // number.
            rangeEndByStart.delete(start);
            return;
        }

        // 单信令移除
        for (int code : registerCode) {
            consumerRemover.removeConsumer(code, consumer);
        }
    }

    /**
     * 是否在主线程
     */
    private boolean isMainThread() {
        // Compares the ids of the current thread and the main looper's thread.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * 查询某个信令号对应的消费者
     *
     * @param msgNo
     * @return
     */
    @NonNull
    public List<InteractListener> getConsumers(int msgNo) {
        // A null model makes the lookup use msgNo directly. The result includes range matches and
        // is a fresh list, so editing it does not change the registrations.
        return queryConsumers(null, msgNo);
    }



    public boolean hasConsumers(int msgNo) {
        List<InteractListener> consumers = getConsumers(msgNo);
        return !consumers.isEmpty();
    }

    /**
     * 是否屏蔽当前这条消息不往下走
     *
     * @param model
     * @return
     */
    public boolean isFiltered(SignalModel model) {
        // Always returns false, so this check drops no signal, even though both
        // dispatchSignalInner and requestBatchDispatch consult it.
        return false;
    }

    /**
     * 查询符合条件的消费者, 并且返回一个新的消费者容器
     *
     * @param model
     * @param msgNo
     * @return 返回新的 消费者链表 或者空的List
     */
    @NonNull
    private List<InteractListener> queryConsumers(SignalModel model, int msgNo) {
        // 1, 获取该消息的消费者
        int mappingMsgNo = model != null ? model.sigNo : msgNo;
        // 获取
        LinkedList<InteractListener> targetConsumerList = consumersByMsgNo.get(mappingMsgNo);
        // Working on a copy lets listeners register or unregister from inside onReceive without
        // disturbing the iteration in doDispatchSignal.
        LinkedList<InteractListener> copyConsumerList = (targetConsumerList == null || targetConsumerList.isEmpty()) ? null : new LinkedList<>(targetConsumerList);
        // 完全匹配
        if (copyConsumerList != null && !copyConsumerList.isEmpty()) {
            ErrorCodeFilter.report(model, TAG, "queryConsumers 【bingo】通过严格信令号已查询到消费者 msgNo=[" + mappingMsgNo + "], 消费者数量: " + copyConsumerList.size());
        }
        if (copyConsumerList != null && !copyConsumerList.isEmpty()) {
            return copyConsumerList;
        }

        // 从信令号段中查询
        ErrorCodeFilter.report(model, TAG, "queryConsumers 通过严格信令号未查询到消费者，开始从信令号段查询 msgNo=[" + mappingMsgNo + "]");
        // SparseIntArray keeps its keys in ascending order, so the scan picks the lowest start
        // whose range contains the number. For example, ranges 1000–1099 and 1050–1200 both
        // contain 1060, and 1000 wins. The loop stops at that first hit even if its list is empty,
        // which gives an empty result.
        SparseIntArray tempRangeEnd = this.rangeEndByStart;
        for (int i = 0; i < tempRangeEnd.size(); i++) {
            // key: start value:end
            int startMsgNo = tempRangeEnd.keyAt(i);
            int endMsgNo = tempRangeEnd.get(startMsgNo);
            if (mappingMsgNo >= startMsgNo && mappingMsgNo <= endMsgNo) {
                LinkedList<InteractListener> temDispatchers = consumersByMsgNo.get(startMsgNo);
                copyConsumerList = (temDispatchers == null || temDispatchers.isEmpty()) ? null : new LinkedList<>(temDispatchers);
                ErrorCodeFilter.report(model, TAG, "queryConsumers 【bingo】通过信令号段查询到消费者 msgNo=[" + mappingMsgNo + "], key: " + startMsgNo + " , 消费者数量: " + (copyConsumerList == null ? 0 : copyConsumerList.size()));
                break;
            }
        }
        if (copyConsumerList != null && !copyConsumerList.isEmpty()) {
            // 过滤号段注册问题
            ErrorCodeFilter.report(model, TAG, "queryConsumers , 过滤号段注册问题 msgNo=" + mappingMsgNo);
            // A per-code AbstractSignalConsumer registered on exactly the start number shares that
            // key with the range consumers. Such consumers are removed here so a range hit reaches
            // only range-mode consumers; plain InteractListeners stay in the result.
            List<InteractListener> removeList = new ArrayList<>();
            for (InteractListener dispatcher : copyConsumerList) {
                if (dispatcher instanceof AbstractSignalConsumer && !((AbstractSignalConsumer)dispatcher).isUseSignalRangeMatchMode()) {
                    removeList.add(dispatcher);
                }
            }
            if (!removeList.isEmpty()) {
                copyConsumerList.removeAll(removeList);
                removeList.clear();
            }
        }
        return copyConsumerList == null ? (new ArrayList<>()) : copyConsumerList;
    }

    /**
     * 设置分发器是否就绪, 就绪后分发缓存的信令
     *
     * @param isReady
     */
    public void setReady(boolean isReady) {
        this.ready = isReady;
        // Setting false only stops delivery, and later signals are cached again until the next
        // setReady(true).
        if (ready) {
            LiveLog2.log(TAG, "ready [分发器就绪] 开始分发缓存信令");
            // 分发缓存的信令
            if (!cachedSignals.isEmpty()) {
                // The queue is copied and cleared before replay, so any signal cached again during
                // the loop lands in the emptied list rather than the one being iterated. Replayed
                // signals go through the interceptor again but not through isFiltered.
                List<SignalModel> pending = new ArrayList<>(cachedSignals);
                cachedSignals.clear();
                for (SignalModel model : pending) {
                    doDispatchSignal(model);
                }
            }
        }
    }

    /**
     * 分发一批信令数据
     *
     * @param from 触发来源
     */
    public void dispatchSignals(List<String> messageList, int from) {
        dispatchMessages(messageList, from);
    }

    /**
     * 分发最终的信令列表
     *
     * @param msgList
     * @param from
     */
    private void dispatchMessages(List<String> msgList, int from) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            String data = msgList.get(i);
            // A null model is reported and skipped, and the rest of the list is still dispatched.
            SignalModel model = SignalModel.parseFiltered(data, lessonId);
            ErrorCodeFilter.report(model, TAG, "dispatchSignalMessageInner 收到信令数据 data = [" + data + "], from = " + from);
            if (model == null) {
                continue;
            }

            // 记录来源
            model.defaultLevel = from;
            if (1 == from) {
                model.defaultMode = 1;
            } else if (4 == from) {
                model.defaultMode = 4;
            }
            // 分发一条消息
            dispatchSignalInner(model);
        }
    }

    /**
     * 通知外部直接消费, 如果分发器还没就绪, 直接入缓存队列
     *
     * @param model
     */
    public void dispatchSignal(SignalModel model) {
        // A model passed in directly keeps the defaultLevel it already carries, and that value
        // decides the level-5 branch in doDispatchSignal.
        dispatchSignalInner(model);
    }

    /**
     * 分发一条信令
     *
     * @param model
     */
    private void dispatchSignalInner(SignalModel model) {
        if (model == null) {
            return;
        }
        // 是否过滤掉
        if (isFiltered(model)) {
            ErrorCodeFilter.report(model, TAG, "dispatchSignalMessageInner [信令被过滤掉] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel);
            return;
        }

        // 真正的信令消费方法
        doDispatchSignal(model);
    }

    /**
     * 信令最终消费
     *
     * @param model
     */
    private void doDispatchSignal(SignalModel model) {
        // 1, 拦截
        if (InterceptorChain.getInstance().intercept(model)) {
            // The interceptor runs before the ready check, so an intercepted signal is never
            // cached and never replayed.
            ErrorCodeFilter.report(model, TAG, "doDispatchSignalMessage [信令被拦截掉] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel);
            return;
        }
        // 2, 还未就绪
        if (!ready) {
            ErrorCodeFilter.report(model, TAG, "doDispatchSignalMessage [信令开始缓存] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel);
            // 未就绪, 缓存
            if (!cachedSignals.contains(model)) {
                cachedSignals.add(model);
            }
            return;
        }

        // 3, 开始最终消费
        List<InteractListener> consumerList = queryConsumers(model, model.sigNo);
        if (consumerList == null || consumerList.isEmpty()) {
            logger.d(TAG, "doDispatchSignalMessage 【ufo】未查询到消费者【未注册】 msgNo=[" + model.sigNo + "]");
            return;
        }

        // 4, 通知消费
        LivingRoomLogger.debug(TAG, "【准备消费信令】sigNo = [" + model.sigNo + "] ,packageId = " + model.signalId + " from = " + model.defaultLevel + " , 消费者数量 = " + consumerList.size());
        for (InteractListener consumer : consumerList) {
            try {
                // The delay decision is made per listener from its shouldDelayV2 answer; a plain
                // InteractListener is never delayed.
                boolean isPlaybackDisplayDataCase = false;
                if (consumer instanceof AbstractSignalConsumer) {
                    isPlaybackDisplayDataCase = ((AbstractSignalConsumer)consumer).shouldDelayV2(model.sigNo);
                }
                // case 1, 延迟
                if (model.defaultLevel == 5) {
                    ErrorCodeFilter.report(model, TAG, "doDispatchSignalMessage [消费延迟信令] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel + " , " + consumer.getClass().getSimpleName());
                    consumer.onReceive(model, model.sigNo);
                    continue;
                }

                // case 2, 正常延迟
                if (isPlaybackDisplayDataCase) {
                    ErrorCodeFilter.report(model, TAG, "doDispatchSignalMessage [信令延迟] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel);
                    // This return leaves the whole method. The model is handed to
                    // SignalDelayManager once, listeners after this one in the list are not
                    // notified here, and listeners before it have already received it.
                    SignalDelayManager.getInstance().enqueueSignal(model);
                    return;
                }

                // case 3, 正常消费
                ErrorCodeFilter.report(model, TAG, "doDispatchSignalMessage [消费非延迟信令] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel + " , " + consumer.getClass().getSimpleName());
                consumer.onReceive(model, model.sigNo);
            } catch (Exception e) {
                logger.e(TAG, "doDispatchSignalMessage exception: ", e);
            }
        }
    }

    /**
     * 批量信令处理
     *
     * @param msgList
     * @return 参与批量消费的消费者
     */
    public List<InteractListener> requestBatchDispatch(List<SignalModel> msgList) {
        List<InteractListener> rlt = new ArrayList<>();
        if (msgList == null || msgList.isEmpty()) {
            return rlt;
        }

        // Iterates over a copy of the input. Unlike doDispatchSignal, this path neither checks
        // readiness nor runs the InterceptorChain, and a matched listener that cannot take batches
        // is skipped rather than notified singly.
        List<SignalModel> models = new ArrayList<>(msgList);
        Map<BatchMessageConsumer, List<SignalModel>> consumerWrapper = new HashMap<>();
        for (SignalModel model : models) {
            if (isFiltered(model)) {
                ErrorCodeFilter.report(model, TAG, "requestBatDispatchMessages [信令被过滤掉] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel);
                continue;
            }
            List<InteractListener> consumers = queryConsumers(model, model.sigNo); // 查询消费者
            if (consumers.isEmpty()) {
                ErrorCodeFilter.report(model, TAG, "requestBatDispatchMessages [没有找到消费者] sigNo = [" + model.sigNo + "], from = " + model.defaultLevel);
                continue;
            }
            // 分组 消费者：信令数据
            for (InteractListener baseMessageDispatcher : consumers) {
                if (!(baseMessageDispatcher instanceof BatchMessageConsumer)) {
                    ErrorCodeFilter.report(model, TAG, "requestBatDispatchMessages [该消费者不支持批量消费]");
                    continue;
                }
                // Models are grouped in a HashMap keyed by listener, so each batch listener gets
                // one call with its models in input order. The order of calls across listeners is
                // not fixed, and a model equal to one already in a listener's list is added only
                // once.
                List<SignalModel> signalList = consumerWrapper.get(baseMessageDispatcher);
                if (signalList == null) {
                    signalList = new ArrayList<>();
                    consumerWrapper.put((BatchMessageConsumer)baseMessageDispatcher, signalList);
                }
                if (!signalList.contains(model)) {
                    signalList.add(model);
                }
            }
        }

        // 批量消费
        for (Map.Entry<BatchMessageConsumer, List<SignalModel>> messageDispatcher : consumerWrapper.entrySet()) {
            // Every listener that received a list is returned, which tells the caller who took
            // part in the batch.
            rlt.add(messageDispatcher.getKey());
            List<SignalModel> sigs = messageDispatcher.getValue();
            if (sigs.isEmpty()) {
                continue;
            }
            BatchMessageConsumer dispatcher = messageDispatcher.getKey();
            dispatcher.onReceive(sigs);
        }
        return rlt;
    }


    /**
     * Clears only the two registration maps. Cached signals and the ready flag are kept, so a
     * later setReady(true) can still replay them to whatever registers afterwards.
     */
    public void release() {
        consumersByMsgNo.clear();
        rangeEndByStart.clear();
    }

    /**
     * Returns the live map, not a copy. Changes made through it affect dispatch directly and
     * bypass the main-thread check.
     */
    public SparseArray<LinkedList<InteractListener>> getConsumerMap() {
        return consumersByMsgNo;
    }


}
