/*
 * Holds media messages from the business layer until the stream's media time passes each message's
 * own time, then hands them to the signal executor. mergeMediaMessage drops stale batches, appends
 * the rest to waitingFireMessages and wakes MessageTimeAlignHandler on the main looper. The
 * handler reads this object's package fields directly: the queue, startPackId, the pause flag, the
 * player controller, the executor and the force-consume rule. startPackId is the floor: messages
 * at or below it are discarded here and again by the handler.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.LiveLog2;
import com.baidu.homework.base.BaseAppManager;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix.RepeatSignalsFilter;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 触发信令策略的判定实现
 * <p>
 * - startPackId判定
 * - MediaTime判定
 */
public class MessageTimeAlign {
    /**
     * Optional rule; when set, the handler dispatches every queued message it selects, skipping
     * the media-time and pause checks for them.
     */
    ISignalConsumeRule signalConsumeRule;

    /**
     * 强制消费开关
     */
    @Deprecated
    public interface ISignalConsumeRule {
        boolean isForceConsume(MediaMessage msg);
    }

    public @interface What {
        /**
         * handleMessage does not read msg.what, so both codes run the same pass. The codes let
         * mergeMediaMessage cancel a delayed what_check before it posts an immediate pass.
         */
        int what_consume_immediately = 0x0a;
        int what_check = 0x0b;
    }

    private Handler handler;
    private static final String TAG = "MessageTimeAlign";
    boolean mIsUsePlayerAsync = false;
    /**
     * Volatile, so a value written by updateStartPackId on any thread is seen by the next handler
     * pass.
     */
    volatile long startPackId;
    AbsSignalExecutor signalExecutor;

    /**
     * 等待分发的信令
     */
    List<MediaMessage> waitingFireMessages = new LinkedList<>();
    RepeatSignalsFilter repeatSignalsFilter;
    @Deprecated
    private long maxPackIdOfCurrentMessageForTest = 0;
    /**
     * Source of the current media timestamp; after release it is null and handler passes stop
     * before reading time.
     */
    StreamPlayerController spc;
    /**
     * 暂停信令消费状态标志位，暂停时收到的信令会被打上标记，且不按MediaTime消费
     */
    volatile boolean isPauseSignalConsume = false;

    /**
     * @param startPackId       启动packId
     * @param signalExecutor    信令执行器
     * @param spc               流媒体播放管理
     * @param signalConsumeRule 强制消费开关
     */
    public MessageTimeAlign(long duration, long checkMsgListDelay, long startPackId, AbsSignalExecutor
            signalExecutor,
                            StreamPlayerController spc, ISignalConsumeRule signalConsumeRule) {
        // Calls setValue only while isUpdatePlayerConfig is still null, before the async flag is
        // read.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        mIsUsePlayerAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        RecoverLog.e(TAG, "TimeAlign mIsUsePlayerAsync= " + mIsUsePlayerAsync);
        handler = new MessageTimeAlignHandler(this, Looper.getMainLooper());
        this.signalExecutor = signalExecutor;
        this.spc = spc;
        this.signalConsumeRule = signalConsumeRule;
        this.repeatSignalsFilter = new RepeatSignalsFilter();

        // If updating throws, the floor falls back to 0, so only packageIds of zero or below are
        // filtered.
        try {
            updateStartPackId(startPackId);
        } catch (Exception e) {
            updateStartPackId(0);
        }
    }

    /**
     * 直接清除池中未消费的所有信令
     */
    public void clearAllUnConsumedMessages() {
        LiveLog2.d(TAG, "触发清除所有未消费的信令, size= " + waitingFireMessages.size());
        waitingFireMessages.clear();
    }

    @Deprecated
    public long getMaxPackIdOfCurrentMessageForTest() {
        return maxPackIdOfCurrentMessageForTest;
    }

    /**
     * 接受自业务层分发的flush消息
     * <p>
     * - 丢弃packageId不大于startPackId的消息
     * - 暂停消费时给信令打上标记
     * - 通知handler立即消费
     */
    public void mergeMediaMessage(List<MediaMessage> validSignals) {
        // Only the batch's last packageId is compared with startPackId. With startPackId 100, the
        // batch [98, 101] is queued whole and the handler drops 98 later, while [101, 99] is
        // dropped whole.
        if (validSignals == null || validSignals.isEmpty()) {
            return;
        }

        //检查时，取最后一个包
        MediaMessage msgInfo = validSignals.get(validSignals.size() - 1);
        try {
            maxPackIdOfCurrentMessageForTest = msgInfo.packageId;
        } catch (Exception e) {
        }
        //过滤逻辑，过期的flush消息不进行内部消息操作
        if (msgInfo.packageId <= startPackId) {
            if (msgInfo.packageId < 0) {
                RecoverLog.e(TAG, "MediaMessage.packageId 出现异常，大概是信令`sig_v`字段引起，丢弃. " + msgInfo.packageId);
            }
            return;
        }
        for (MediaMessage item : validSignals) {
            // While paused, each message gets scenes tag "1"; prepareToConsumeMessages skips
            // tagged messages when it searches for an end/start pair.
            if (isPauseSignalConsume) {
                try {
                    item.setExt("_l_NA_signalsScenesTag", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TimeTraceLogger.log("biz-layer received message and merge to queen " + item.packageId + " isPauseSignalConsume = " + isPauseSignalConsume);
            }
            RecoverLog.e(TAG, "biz-layer received message and merge to queen " + item.packageId + ", sigNo= " + item.sig_no);
        }
        waitingFireMessages.addAll(validSignals);
        if (null == handler) {
            RecoverLog.e(TAG, "biz-layer received message and merge to queen,,, handler is null, return ");
            return;
        }
        // A pending delayed recheck is replaced by an immediate pass, so new messages need not
        // wait out the 2000 ms delay.
        handler.removeMessages(MessageTimeAlign.What.what_check);
        handler.sendEmptyMessage(MessageTimeAlign.What.what_consume_immediately);
    }

    /**
     * Removes every pending handler message. A pass that still runs stops early because spc or
     * signalExecutor is null.
     */
    public void release() {
        waitingFireMessages.clear();
        startPackId = 0;
        signalExecutor = null;
        repeatSignalsFilter = null;
        handler.removeCallbacksAndMessages(null);
        spc = null;
        signalConsumeRule = null;
    }

    /**
     * While true, the handler keeps due messages queued, except those the force-consume rule
     * selects.
     */
    public void setPauseSignalConsume(boolean isPauseSignalConsume) {
        this.isPauseSignalConsume = isPauseSignalConsume;
    }

    /**
     * 更新startPackId，不大于它的信令不再消费
     */
    public void updateStartPackId(long startPackId) {
        // Raising the floor also discards already-queued messages at or below it on the next
        // handler pass.
        this.startPackId = startPackId;
        LiveLog2.d(TAG, "updateStartPackId= " + startPackId);
    }
}
