/*
 * Runs the dispatch pass for MessageTimeAlign on the looper it is given. If the force-consume rule
 * selects any queued messages, a pass dispatches only those and returns. Otherwise it reads the
 * player's media time, discards messages at or below startPackId and, unless paused, dispatches
 * those whose time is earlier than the media time. prepareToConsumeMessages removes repeats, tags
 * messages up to the latest matched end signal and hands the batch to the executor. checkNext
 * schedules another pass 2000 ms later while messages remain, so the queue is polled until it
 * empties.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.baidu.media.LiveLog2;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 按MediaTime分发缓存的信令
 */
public class MessageTimeAlignHandler extends Handler {
    private static final String TAG = "MessageTimeAlign";
    /**
     * 需要触发的信令
     */
    private List<MediaMessage> will = new ArrayList<>();
    /**
     * Scratch list that collects messages at or below startPackId. They are removed after the
     * loop, because removing inside a for-each over the queue would throw
     * ConcurrentModificationException.
     */
    private List<MediaMessage> garbage = new ArrayList<>();
    /**
     * The handler reads and edits this object's queue and flags directly rather than through
     * methods.
     */
    final MessageTimeAlign align;

    MessageTimeAlignHandler(MessageTimeAlign align, Looper looper) {
        super(looper);
        this.align = align;
    }

    /**
     * 仍有待分发的信令时，延时后再次检查
     */
    private void checkNext() {
        // Polling continues only while the queue is non-empty; once it drains, the next pass comes
        // from mergeMediaMessage.
        if (!align.waitingFireMessages.isEmpty()) {
            sendEmptyMessageDelayed(MessageTimeAlign.What.what_check, 2000);
        }
    }

    /**
     * 同步获取MediaTime执行信令消费动作
     */
    private void dealHandleSignalTime() {
        //强制消费信令时，不在执行时间验证逻辑
        if (align.signalConsumeRule != null) {
            List<MediaMessage> forceConsumeSignals = new ArrayList<>();
            for (MediaMessage item : align.waitingFireMessages) {
                if (align.signalConsumeRule == null) {
                    break;
                }
                if (align.signalConsumeRule.isForceConsume(item)) {
                    LiveLog2.d(TAG, "强制消费信令 msg => packId " + item.packageId + " , startPackId= " + align.startPackId + " , sigNo= " + item.sig_no);
                    forceConsumeSignals.add(item);
                }
            }
            if (!forceConsumeSignals.isEmpty()) {
                // Forced messages are dispatched regardless of the pause flag or media time. The
                // pass then returns without checking the rest and schedules a recheck.
                prepareToConsumeMessages(forceConsumeSignals);
                will.removeAll(forceConsumeSignals);
                align.waitingFireMessages.removeAll(forceConsumeSignals);
                checkNext();
                return;
            }
        }

        // With no controller the pass ends without scheduling a recheck.
        if (align.spc == null) {
            LiveLog2.d(TAG, "spc is null, return.");
            return;
        }

        long time = align.spc.getCurrentTimeStamp();
        // 流媒体时间异常时不消费信令，稍后再检查
        if (time <= 0) {
            TimeTraceLogger.log("handleMessage-> timeWrong[大概率这段时间流有问题] " + time);
            LiveLog2.d(TAG, "validate MediaTime => time= " + time + " , 流媒体时间有误，不能消费信令");

            // A timestamp of zero or less leaves every message queued and retries 2000 ms later.
            checkNext();
            return;
        }
        TimeTraceLogger.log("handleMessage-> timeRight " + time);
        // Example with startPackId 100 and media time 5000: packageIds 99, 101 and 102 with times
        // 100, 4000 and 6000 give garbage [99] and will [101]. 99 leaves the queue, 101 is
        // dispatched below and 102 waits for a later pass.
        for (MediaMessage msgInfo : align.waitingFireMessages) {
            // 做startPackId过滤，不大于startPackId的信令作为垃圾丢弃
            if (msgInfo.packageId <= align.startPackId) {
                garbage.add(msgInfo);
                LiveLog2.d(TAG, "collect garbage msg => packId= " + msgInfo.packageId + " , startPackId= " + align.startPackId);
                continue;
            }
            // The comparison is strict, so a message whose time equals the media time waits for
            // the next pass.
            if (msgInfo.time < time) {
                LiveLog2.d(TAG, "collect right msg by MediaTime => packId= " + msgInfo.packageId + ", msgTime= " + msgInfo.time + " , alignTime= " + time);
                will.add(msgInfo);
            }
        }
        align.waitingFireMessages.removeAll(garbage);
        // When paused, due messages stay queued; will is cleared below, so they are collected
        // again on the next pass.
        if (!will.isEmpty() && !align.isPauseSignalConsume) {
            // Rechecks will against startPackId, which is volatile and may have been raised since
            // the first loop.
            for (MediaMessage msgInfo : will) {
                if (msgInfo.packageId <= align.startPackId) {
                    garbage.add(msgInfo);
                    LiveLog2.d(TAG, "filter garbage msg => packId " + msgInfo.packageId + " , startPackId= " + align.startPackId);
                }
            }
            if (!garbage.isEmpty()) {
                will.removeAll(garbage);
            }
            prepareToConsumeMessages(will);
            align.waitingFireMessages.removeAll(will);
        }
        // Both scratch lists are emptied so the next pass starts from nothing.
        will.clear();
        garbage.clear();
        checkNext();
    }

    /**
     * 异步获取MediaTime执行信令消费动作
     */
    private void dealHandleSignalTimeAsync() {
        //强制消费信令时，不在执行时间验证逻辑
        if (align.signalConsumeRule != null) {
            List<MediaMessage> forceConsumeSignals = new ArrayList<>();
            for (MediaMessage item : align.waitingFireMessages) {
                if (align.signalConsumeRule == null) {
                    break;
                }
                if (align.signalConsumeRule.isForceConsume(item)) {
                    LiveLog2.d(TAG, "强制消费信令 msg => packId " + item.packageId + " , startPackId= " + align.startPackId + " , sigNo= " + item.sig_no);
                    forceConsumeSignals.add(item);
                }
            }
            if (!forceConsumeSignals.isEmpty()) {
                prepareToConsumeMessages(forceConsumeSignals);
                will.removeAll(forceConsumeSignals);
                align.waitingFireMessages.removeAll(forceConsumeSignals);
                checkNext();
                return;
            }
        }

        if (align.spc == null) {
            LiveLog2.d(TAG, "spc is null, return.");
            return;
        }

        // The filtering runs inside the callback, against the queue as it stands when the
        // timestamp arrives rather than when the pass began.
        align.spc.getCurrentTimeStampAsyncMain(timeStamp -> {
            // 流媒体时间异常时不消费信令，稍后再检查
            if (timeStamp <= 0) {
                TimeTraceLogger.log("async handleMessage-> timeWrong[大概率这段时间流有问题] " + timeStamp);
                LiveLog2.d(TAG, "validate MediaTime => time= " + timeStamp + " , 流媒体时间有误，不能消费信令");

                checkNext();
                return;
            }
            TimeTraceLogger.log("async handleMessage-> timeRight " + timeStamp);
            for (MediaMessage msgInfo : align.waitingFireMessages) {
                // 做startPackId过滤，不大于startPackId的信令作为垃圾丢弃
                if (msgInfo.packageId <= align.startPackId) {
                    garbage.add(msgInfo);
                    LiveLog2.d(TAG, "collect garbage msg => packId= " + msgInfo.packageId + " , startPackId= " + align.startPackId);
                    continue;
                }
                if (msgInfo.time < timeStamp) {
                    LiveLog2.d(TAG, "collect right msg by MediaTime => packId= " + msgInfo.packageId + ", msgTime= " + msgInfo.time + " , alignTime= " + timeStamp);
                    will.add(msgInfo);
                }
            }
            align.waitingFireMessages.removeAll(garbage);
            if (!will.isEmpty() && !align.isPauseSignalConsume) {
                for (MediaMessage msgInfo : will) {
                    if (msgInfo.packageId <= align.startPackId) {
                        garbage.add(msgInfo);
                        LiveLog2.d(TAG, "filter garbage msg => packId " + msgInfo.packageId + " , startPackId= " + align.startPackId);
                    }
                }
                if (!garbage.isEmpty()) {
                    will.removeAll(garbage);
                }
                prepareToConsumeMessages(will);
                align.waitingFireMessages.removeAll(will);
            }
            will.clear();
            garbage.clear();
            checkNext();
        });
    }

    /**
     * Moves packageIds at or below startPackId into the shared garbage list and removes them from
     * the given list. garbage is not cleared here.
     */
    private void filterAndRemoveGarbageMessage(List<MediaMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (MediaMessage msgInfo : messages) {
            // 做startPackId过滤，不大于startPackId的信令作为垃圾丢弃
            if (msgInfo.packageId <= align.startPackId) {
                LiveLog2.d(TAG, "validate packId -> packId " + msgInfo.packageId + " , startPackId= " + align.startPackId);
                garbage.add(msgInfo);
            }
        }
        if (!garbage.isEmpty()) {
            messages.removeAll(garbage);
        }
    }

    /**
     * Returns without dispatching when the list is empty or the executor has been released.
     */
    private void prepareToConsumeMessages(@NonNull List<MediaMessage> messageList) {
        if (messageList.isEmpty() || align.signalExecutor == null) {
            return;
        }
        List<MediaMessage> resultList = messageList;
        if (align.repeatSignalsFilter != null) {
            resultList = align.repeatSignalsFilter.filterRepeatSignalsForChannelForMix(resultList);
        }
        try {
            // 从后往前找最后一个结束信令，以及与它互动id相同的开始信令；
            // 两者都找到时，将结束信令及其之前的信令打上标记
            long findInteractId = 0;                            // 寻找的互动id
            boolean findHandUpSig = false;                      // 是否已经找到结束信令
            int needDeletePos = -1;                             // 结束信令的位置
            boolean findStartSig = false;                       // 是否找到对应的开始信令
            // Example: for [A, start id 7, B, end id 7, C], scanning from C finds the end at index
            // 3 and its start at index 1. Indices 0 to 3, A and B included, get tag "3", and C
            // does not. Without a matching start, nothing is tagged.
            for (int i = resultList.size() - 1; i >= 0; i--) {
                MediaMessage sig = resultList.get(i);
                LiveLog2.d(TAG, "prepare to consume message, packageId= " + sig.packageId);
                TimeTraceLogger.log("prepare to consume message, packageId= " + sig.packageId + ", sigNo= " + sig.sig_no);
                //已打标记的信令跳过
                if (null != sig.getExt("_l_NA_signalsScenesTag", null)) {
                    continue;
                }
                // Only the last untagged end signal is used; any earlier end signal is ignored
                // once one is found.
                if (!findHandUpSig && RecordSignalUtil.isEndSignal(sig)) {
                    // 找到结束信令
                    findHandUpSig = true;
                    findInteractId = SignalUtil.getInteractId(sig);
                    needDeletePos = i;
                }
                if (findHandUpSig && RecordSignalUtil.isStartSignal(sig)) {
                    if (findInteractId == SignalUtil.getInteractId(sig)) {
                        // 找到开始信令
                        findStartSig = true;
                        break;
                    }
                }
            }
            if (findStartSig) {
                // Every message up to the end signal is tagged, overwriting an earlier tag such as
                // "1" from a paused merge.
                for (int i = 0; i <= needDeletePos; i++) {
                    MediaMessage sig = resultList.get(i);
                    sig.setExt("_l_NA_signalsScenesTag", "3");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole filtered batch, tagged messages included, goes to the executor. An exception
        // in the tagging step is caught, so dispatch still happens.
        align.signalExecutor.mergeMediaMessage(resultList);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The mode is fixed in the constructor, so every pass uses the same time source.
        if (align.mIsUsePlayerAsync) {
            dealHandleSignalTimeAsync();
        } else {
            dealHandleSignalTime();
        }
    }
}
