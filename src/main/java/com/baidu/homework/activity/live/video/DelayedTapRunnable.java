/*
 * Runs after the 300 ms tap window and acts on the taps that SwipeTouchListener counted: one tap
 * toggles the bars, and two taps show them and click play/pause.
 */
package com.baidu.homework.activity.live.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedTapRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeTouchListener listener;
    final long tapTime;

    DelayedTapRunnable(SwipeTouchListener swipeTouch, long lastTapTime) {
        this.listener = swipeTouch;
        this.tapTime = lastTapTime;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only if no later tap has replaced lastTapTime. Any count, including three or more,
        // resets to 0, so three quick taps do nothing.
        if (this.tapTime == this.listener.lastTapTime) {
            if (this.listener.pendingTaps.get() == 1) {
                this.listener.activity.toggleControls();
            } else if (this.listener.pendingTaps.get() == 2) {
                this.listener.activity.showControls();
                this.listener.activity.playPauseButton.performClick();
            }
            this.listener.pendingTaps.set(0);
        }
    }
}
