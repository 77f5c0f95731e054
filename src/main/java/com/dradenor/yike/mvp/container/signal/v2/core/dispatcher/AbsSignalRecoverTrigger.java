/*
 * Base recover trigger that separates receiving recovered signals from sending them.
 * moveMessageToWaitingDispatch enqueues into a blocking queue, and a fire thread started by reset
 * takes messages in FIFO order and passes each to SignalSender.fireSignal. reset interrupts any
 * previous fire thread before starting a new one; release clears the queue and interrupts the
 * thread. Subclasses supply the merge methods of ISignalRecoverTrigger.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import androidx.annotation.CallSuper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.monitor.SignalMonitor;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * @Description 信令挽回触发器实现类
 * 挽回信令先进入待分发队列，再由外循环线程逐条发送
 */
public abstract class AbsSignalRecoverTrigger implements ISignalRecoverTrigger {
    protected LiveBaseActivity activity;
    protected long courseId;
    protected long lessonId;

    //收信号、发信号 两个线程 所以结构是queue
    protected LinkedBlockingQueue<MediaMessage> messages = new LinkedBlockingQueue<>();

    /**
     * 将信令放入待分发队列，由外循环线程逐条发送
     *
     * @param signalCallBackData
     */
    public synchronized void moveMessageToWaitingDispatch(MediaMessage signalCallBackData) {
        try {
            DurationTrace.traceSignal(signalCallBackData, "inFireList");
            RecoverLog.d(TAG, "消息入待分发队列 " + signalCallBackData.packageId);
            // The queue is created without a capacity, so its limit is Integer.MAX_VALUE and put
            // does not wait for space in practice.
            messages.put(signalCallBackData);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private MessageFireThread fireThread;
    protected static final String TAG = "Trigger";

    /**
     * 消息分发外循环
     */
    public class MessageFireThread extends Thread {
        private MessageFireThread() {
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {

                    // take blocks until a message arrives; an interrupt from reset or release
                    // while waiting here raises InterruptedException and ends run.
                    MediaMessage signalCallBackData = messages.take();
                    RecoverLog.d(TAG, "dididi fire [消息外循环] -->> 发射消息 packageId = " + signalCallBackData.packageId +
                            " , sigNo: " + signalCallBackData.sig_no + " , 剩余：" + messages.size());
                    try {
                        // 积压过多时上报监控
                        if (messages.size() >= 30) {
                            SignalMonitor.get(activity).appendTimeoutSignalsExec(messages.size());
                        }
                    } catch (Exception e) {
                        // Monitor failures are only printed, so the taken message is still fired.
                        e.printStackTrace();
                    }
                    SignalSender.fireSignal(signalCallBackData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * 统一初始化
     *
     * @param activity 容器上下文
     * @param courseId
     * @param lessonId
     */
    @Override
    @CallSuper
    public ISignalRecoverTrigger reset(LiveBaseActivity activity, long courseId, long lessonId) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The old thread stops at its next wait in take; messages already queued stay and are
        // taken by the new thread.
        if (fireThread != null) {
            fireThread.interrupt();
        }
        fireThread = new MessageFireThread();
        fireThread.start();
        return this;
    }

    @Override
    @CallSuper
    public void release() {
        courseId = 0;
        lessonId = 0;
        // Pending messages are discarded here, not fired.
        if (messages != null) {
            messages.clear();
        }
        //做销毁
        try {
            if (fireThread != null) {
                // Interrupting ends the loop once the thread is waiting in take, and nulling the
                // field lets a later reset start a fresh thread.
                fireThread.interrupt();
                fireThread = null;
            }
        } catch (Exception e) {
        }
        this.activity = null;
    }
}
