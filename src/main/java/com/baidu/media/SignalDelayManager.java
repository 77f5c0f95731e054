/*
 * Holds incoming signals and hands them to the signal dispatcher on the main thread once a
 * configurable delay has passed. enqueueSignal stores each new signal, marked delayed, with its
 * approximate server receive time and restarts a one-second Timer. Each tick runs flushSignals,
 * which moves due entries (or all entries when the delay is off) out of the queue and posts them
 * to the main-thread handler. setDelay changes the shared delay and can restart the timer. Most
 * methods first ask PatchProxy and return its result instead when it reports the call as
 * supported.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 信令延迟管理器
 * <p>
 * 将收到的信令暂存，到达设置的延迟时间后在主线程派发。
 */

public class SignalDelayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly at class load; with the constructor private, getInstance always returns this
     * one object.
     */
    private static SignalDelayManager instance = new SignalDelayManager();
    /**
     * Touched only inside synchronized methods, so the Timer thread's flushes and callers'
     * enqueues do not interleave.
     */
    private List<PendingSignal> pendingSignals = new ArrayList<>();
    private Timer timer;
    /**
     * Static and read by every flush, posted dispatch and getDelaySeconds call; setDelay is its
     * only writer.
     */
    private static int delayMillis = 5 * 1000;    // 信令延迟值（默认值5秒）
    public boolean delayEnabled = false;
    private Handler mainHandler;

    public static class PendingSignal {
        public static ChangeQuickRedirect changeQuickRedirect;
        SignalModel signal;
        long receiveTime;

        public PendingSignal(SignalModel model, long receiveTime) {
            this.signal = model;
            this.receiveTime = receiveTime;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20353,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "PackedModel{" + "model=" + signal + ", receiveTime=" + receiveTime + '}';
        }
    }

    private void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20346, new Class[0], void.class).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private SignalDelayManager() {
        // Bound to the main looper so dispatch runs on the main thread, not on the Timer thread
        // that calls flushSignals.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static SignalDelayManager getInstance() {
        return instance;
    }

    private synchronized void flushSignals() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20348, new Class[0], void.class).isSupported) {
            return;
        }
        final ArrayList<PendingSignal> toSend = new ArrayList<>();

        if (delayEnabled) {
            // 开启延迟
            long nowTime = DateUtils.getApproximateServerTimeMillis();
            for (PendingSignal model : pendingSignals) {
                // Due strictly after the delay: an entry received at 1000 with a 5000 ms delay
                // leaves once now exceeds 6000.
                if (model.receiveTime + delayMillis < nowTime) {
                    // 收到时间 + 延迟值 < 当前时间, 达到发送条件
                    toSend.add(model);
                }
            }
            pendingSignals.removeAll(toSend);
            LiveLog2.log("video_delay", "video delay, 检查并发送，开关开: list：" + toSend);
        } else {
            // 关闭延迟
            toSend.addAll(pendingSignals);
            pendingSignals.clear();
            LiveLog2.log("video_delay", "video delay, 检查并发送，开关关闭: list：" + toSend);
        }

        // Stopping when nothing is left ends the one-second ticks; the next enqueueSignal starts a
        // new timer.
        if (pendingSignals.size() == 0) {
            // 待发送信令为空，则停止定时器
            stopTimer();
        }

        // toSend is a fresh local list captured by this Runnable, so the queue can change while it
        // runs.
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20352, new Class[0], void.class).isSupported) {
                    return;
                }
                for (PendingSignal model : toSend) {
                    SignalModel copy = model.signal;
                    // Whole seconds times 1000, read at dispatch time, so a setDelay made after
                    // the flush is reflected here.
                    copy.reserved4 = getDelaySeconds() * 1000;

                    long nowTime = DateUtils.getApproximateServerTimeMillis();
                    // Entries more than two minutes past due are dropped: received at 0 with a
                    // 5000 ms delay and dispatched at 130000, the gap of 125000 is at least
                    // 120000, so the entry is skipped.
                    if (nowTime - (model.receiveTime + delayMillis) < 2 * 60 * 1000) {
                        // 只派发到期后2分钟内的信令
                        copy.defaultLevel = 5;
                        SignalMessageDispatcher.getInstance().signalCallback(copy);
                    }
                }
            }
        });
    }

    private void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20345, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelling first keeps a single timer alive; the schedule runs flushSignals at once and
        // then every 1000 ms.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20351, new Class[0], void.class).isSupported) {
                    return;
                }
                flushSignals();
            }
        }, 0, 1000);
    }

    public int getDelaySeconds() {
        return delayMillis / 1000;
    }

    public synchronized void enqueueSignal(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 20347, new Class[]{SignalModel.class},
                void.class).isSupported) {
            return;
        }
        // A signal already marked delayed returns here without being queued or dispatched by this
        // class.
        if (model.isDelayed()) {
            // 该消息已经被延迟过，故不再做延迟
            LiveLog2.log("video_delay", "video delay, 该信令已经被延迟过，故不再做延迟 sigNo" + model.sigNo);
            return;
        }

        SignalModel copy = model.markDelayed();
        LiveLog2.log("video_delay", "video delay, 添加一条信令:" + copy);
        pendingSignals.add(new PendingSignal(copy, DateUtils.getApproximateServerTimeMillis()));

        // Always true after the add, so each enqueue restarts the timer, which flushes
        // immediately.
        if (pendingSignals.size() > 0) {
            startTimer();
        }
    }

    public synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20349, new Class[0], void.class).isSupported) {
            return;
        }
        stopTimer();
    }

    public synchronized void setDelay(int delaySeconds, boolean restartTimer, String from) {
        if (PatchProxy.proxy(new Object[]{new Integer(delaySeconds), new Byte(restartTimer ? (byte) 1 : (byte) 0), from},
                this, changeQuickRedirect, false, 20344, new Class[]{int.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        LiveLog2.log("video_delay", "video delay, 设置lcs信令延迟时间:" + new KeyValueBuilder().append("time", delaySeconds).
                append("from", from).build());

        // -1 turns delaying off and zeroes the delay; pending entries then all go out on the next
        // flush.
        if (delaySeconds == -1) {
            delayMillis = 0;
            delayEnabled = false;
        }

        // 只接受3到12秒之间的延迟值
        if (delaySeconds >= 3 && delaySeconds <= 12) {
            // Any other value, such as 2 or 13, leaves both the delay and the switch unchanged; 8
            // becomes 8000 ms.
            delayMillis = delaySeconds * 1000;
            delayEnabled = true;
        }

        // Restarting applies the new setting at once, because the new timer flushes on its first
        // tick.
        if (restartTimer) {
            startTimer();
        }
    }
}
