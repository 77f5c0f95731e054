/*
 * A subclass supplies parseResponse, and this class drives the repeated sends. start stores the
 * interval and, when it is nonzero and the WebSocket is open, puts one PollTask on a named
 * java.util.Timer. Each PollTask calls scheduleNext, which sends one frame and schedules the next
 * PollTask, so exactly one task chain is pending at a time. The scheduled flag, the timer and the
 * interval are read and written under the instance lock. stop cancels the timer and ends the
 * chain, and restart begins a new chain with the stored interval.
 */
package com.baidu.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFrame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeatedly loads bytes, parses them into a WebSocketFrame and sends it on the channel, every
 * intervalMillis, until the interval is 0 or the channel closes.
 */
public abstract class PollingTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero disables polling; start clamps negative values to 0.
     */
    private long intervalMillis;
    private final String timerName;
    /**
     * True while a PollTask chain is pending, so a repeated start call does not begin a second
     * chain.
     */
    private boolean scheduled;
    private Timer timer;
    private BytesProvider source;
    /**
     * Used both to check isOpen and to send each frame.
     */
    private final WebSocket scheduler;

    public abstract WebSocketFrame parseResponse(byte[] bytes);

    public PollingTimer(WebSocket scheduler, String timerName, BytesProvider source) {
        this.scheduler = scheduler;
        this.timerName = timerName;
        this.source = source;
    }

    /**
     * Lets the inner PollTask reach the private scheduleNext.
     */
    static void access$6900(PollingTimer pollingTimer) {
        if (!PatchProxy.proxy(new Object[]{pollingTimer}, null, changeQuickRedirect, true, 11811, new Class[]{PollingTimer.class}, Void.TYPE).isSupported) {
            pollingTimer.scheduleNext();
        }
    }

    private WebSocketFrame loadResponse() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11809, new Class[0], WebSocketFrame.class);
        return proxy.isSupported ? (WebSocketFrame) proxy.result : parseResponse(loadBytes());
    }

    /**
     * Returns null when there is no source or toBytes throws, so parseResponse must accept null.
     */
    private byte[] loadBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11810, new Class[0], byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (this.source == null) {
            return null;
        }
        try {
            return this.source.toBytes();
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Runs on the timer thread each time a PollTask fires.
     */
    private void scheduleNext() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11808, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // The chain ends when stop has cleared the timer, the interval is 0 or the socket
                // has closed; clearing scheduled lets a later start begin a fresh chain.
                if (this.timer == null || this.intervalMillis == 0 || !this.scheduler.isOpen()) {
                    this.scheduled = false;
                    return;
                }
                this.scheduler.sendFrame(loadResponse());
                // stop cancels and nulls the timer under this same lock, so the timer checked
                // above is never a cancelled one when schedule runs.
                this.timer.schedule(new PollTask(), this.intervalMillis);
            }
        }
    }

    public void start(long interval) {
        Timer currentTimer;
        if (!PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 11807, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            long delay = 0;
            if (interval < 0) {
                interval = 0;
            }
            synchronized (this) {
                // Stored even when nothing is scheduled, so that restart and a running chain see
                // the new value.
                this.intervalMillis = interval;
            }
            if (interval != 0 && this.scheduler.isOpen()) {
                synchronized (this) {
                    if (this.timer == null) {
                        this.timer = new Timer(this.timerName);
                    }
                    // When a chain is already pending, only the interval changes: after
                    // start(5000) then start(1000), the pending task still fires at 5000 ms and
                    // each later one fires after 1000 ms.
                    boolean wasScheduled = this.scheduled;
                    currentTimer = this.timer;
                    // Interval is always positive here, so the first frame is sent one full
                    // interval after start, not at once.
                    if (interval > 0) {
                        delay = interval;
                    }
                    if (!wasScheduled) {
                        this.scheduled = true;
                        currentTimer.schedule(new PollTask(), delay);
                    }
                }
            }
        }
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11806, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                if (this.timer != null) {
                    // The interval is kept, so restart can later resume with a new Timer.
                    this.scheduled = false;
                    this.timer.cancel();
                    this.timer = null;
                }
            }
        }
    }

    public long getIntervalMillis() {
        long interval;
        synchronized (this) {
            interval = this.intervalMillis;
        }
        return interval;
    }

    /**
     * After stop this builds a new timer; with an interval of 0 it does nothing.
     */
    public void restart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11805, new Class[0], Void.TYPE).isSupported) {
            start(getIntervalMillis());
        }
    }

    /**
     * A Timer runs each instance only once, so every tick creates a new PollTask.
     */
    public final class PollTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PollTask() {
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11812, new Class[0], Void.TYPE).isSupported) {
                PollingTimer.access$6900(PollingTimer.this);
            }
        }
    }
}
