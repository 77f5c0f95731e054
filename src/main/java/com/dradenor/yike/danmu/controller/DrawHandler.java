/*
 * Runs a frame loop on the given looper. Once started, each frame message updates the shared timer
 * from the play clock, tells the callback and then the frame target, and schedules the next frame
 * one period later. The play clock is uptime minus startUptime. Pausing freezes it and drops
 * pending frames, and resuming shifts startUptime by the paused span. After quit, every entry
 * point returns early, so the loop stops for good.
 */
package com.dradenor.yike.danmu.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;
import com.dradenor.yike.danmu.danmaku.model.DanmakuTimer;

/**
 * Drives a danmaku view: keeps its play clock (which stands still while paused) and asks for a
 * frame every frame period while playing.
 */
public class DrawHandler extends Handler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    /** Where the frames go. */
    public interface FrameTarget {
        void onFrame(DanmakuTimer timer);
    }

    private static final int MSG_FRAME = 1;

    private final DanmakuTimer timer = new DanmakuTimer();
    private final FrameTarget target;
    private Callback callback;
    private long framePeriod = 16;
    /** Uptime at which the play clock read 0; moved forward by each pause. */
    private long startUptime;
    /**
     * Uptime at the moment of pausing, or -1 while running; isPaused and getCurrentTime go by its
     * sign.
     */
    private long pausedAt = -1;
    private boolean started;
    private boolean quit;

    public DrawHandler(Looper looper, FrameTarget target) {
        super(looper);
        this.target = target;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setFramePeriod(long framePeriod) {
        // Clamped to 1 ms so that a zero or negative period can't turn the frame loop into a busy
        // loop.
        this.framePeriod = Math.max(1, framePeriod);
    }

    /** Tells the callback on this handler's thread that the view is prepared. */
    public void notifyPrepared() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!quit && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void start() {
        if (quit) {
            return;
        }
        // Only the first start sets the clock's origin; later calls only resume, so play time is
        // never reset.
        if (!started) {
            started = true;
            startUptime = SystemClock.uptimeMillis();
            pausedAt = -1;
        }
        resume();
    }

    public void pause() {
        if (!started || pausedAt >= 0) {
            return;
        }
        pausedAt = SystemClock.uptimeMillis();
        removeMessages(MSG_FRAME);
    }

    public void resume() {
        if (quit || !started) {
            return;
        }
        if (pausedAt >= 0) {
            // Shifts the origin by the paused span so the clock continues where it stopped: with
            // origin 1000 and a pause at 3000 the clock reads 2000, and after resuming at 5000 the
            // origin becomes 3000, so the clock reads 2000 again.
            startUptime += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
        }
        // Drops any queued frame first, so repeated start or resume calls never run two frame
        // chains at once.
        removeMessages(MSG_FRAME);
        sendEmptyMessage(MSG_FRAME);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return pausedAt >= 0;
    }

    public void quit() {
        quit = true;
        removeCallbacksAndMessages(null);
    }

    /** The play clock: ms played since start, pauses excluded; 0 before start. */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        // While paused, the clock reads the pause instant, which keeps it frozen.
        long now = pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis();
        return now - startUptime;
    }

    @Override
    public void handleMessage(Message msg) {
        // A frame still queued after pause or quit is ignored and not rescheduled, which ends the
        // chain.
        if (msg.what != MSG_FRAME || quit || isPaused()) {
            return;
        }
        timer.update(getCurrentTime());
        if (callback != null) {
            callback.updateTimer(timer);
        }
        target.onFrame(timer);
        // The next frame is scheduled only after this frame's work, so each period counts from the
        // end of a frame.
        sendEmptyMessageDelayed(MSG_FRAME, framePeriod);
    }
}
