/*
 * Buffers recovered signal messages and replays them in arrival order on a background thread.
 * moveMessageToWaitingDispatch feeds a shared queue, and the RecoverThread started by reset takes
 * each message and passes it to SignalSender for dispatch on the main thread. Nothing is consumed
 * before reset is called; release clears the queue and ids and stops the thread.
 */
package com.dradenor.course_ai.signal.message.dispatch;

import androidx.annotation.CallSuper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.monitor.SignalMonitor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.ISignalRecoverTrigger;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 信令消息恢复逻辑处理
 */
public abstract class AbsSignalRecoverTrigger implements ISignalRecoverTrigger {

    protected static final String TAG = "AITrigger";
    /**
     * Unbounded queue shared by the producers and the consumer thread, so put never has to wait
     * for free space.
     */
    protected LinkedBlockingQueue<MediaMessage> messages = new LinkedBlockingQueue();
    protected long courseId;
    protected long lessonId;
    protected LiveBaseActivity activity;

    /**
     * Synchronized so concurrent callers enqueue one at a time; if the put is interrupted, the
     * message is only logged and never reaches the queue.
     */
    public synchronized void moveMessageToWaitingDispatch(MediaMessage message) {
        try {
            DurationTrace.traceSignal(message, "inFireList");
            RecoverLog.d(TAG, "消息入待分发队列 " + message.packageId);
            messages.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    public void release() {
        courseId = 0;
        lessonId = 0;
        if (messages != null) {
            messages.clear();
        }
        try {
            // The interrupt makes a waiting take throw, so the thread returns; nulling lets the
            // next reset start a fresh one.
            if (recoverThread != null) {
                recoverThread.interrupt();
                recoverThread = null;
            }
        } catch (Exception e) {
        }
        activity = null;
    }

    @CallSuper
    @Override
    public ISignalRecoverTrigger reset(LiveBaseActivity activity, long courseId, long lessonId) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Interrupts the previous consumer so that only the new thread keeps draining the shared
        // queue.
        if (recoverThread != null) {
            recoverThread.interrupt();
        }
        recoverThread = new RecoverThread();
        recoverThread.start();
        return this;
    }

    private RecoverThread recoverThread;

    /**
     * 消息消费恢复线程
     */
    public class RecoverThread extends Thread {

        private RecoverThread() {
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Blocks until a message arrives; the FIFO queue keeps the order in which
                    // messages were enqueued.
                    MediaMessage msg = messages.take();
                    RecoverLog.d(TAG, "dididi fire [消息外循环] -->> 发射消息" + " packageId = " + msg.packageId + " , sigNo: " + msg.sig_no + " , 剩余：" + messages.size());
                    try {
                        // The backlog is checked after the take: with 31 queued, taking one leaves
                        // 30, which meets the threshold and reports 30. Monitor errors are
                        // swallowed so dispatch continues.
                        if (messages.size() >= 30) {
                            SignalMonitor.get(activity).appendTimeoutSignalsExec(messages.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SignalSender.fireSignal(msg);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    // interrupted by release() or reset(): stop consuming
                    return;
                }
            }
        }
    }
}
