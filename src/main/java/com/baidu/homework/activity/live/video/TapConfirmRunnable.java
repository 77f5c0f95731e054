/*
 * Decides, tapDelay ms after a tap, what the taps counted by a GestureTouchListener mean: one
 * toggles the controls, two show them and click the play/pause button, and the count is then reset
 * to 0.
 */
package com.baidu.homework.activity.live.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TapConfirmRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GestureTouchListener listener;
    final long downTime;

    TapConfirmRunnable(GestureTouchListener listener, long downTime) {
        this.listener = listener;
        this.downTime = downTime;
    }

    @Override
    public void run() {
        // A newer tap replaces pressTime, so only the runnable from the latest tap acts. With
        // three or more taps it only resets the count.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3273, new Class[0], Void.TYPE).isSupported && this.downTime == this.listener.pressTime) {
            if (this.listener.tapCount.get() == 1) {
                this.listener.activity.toggleControls();
            } else if (this.listener.tapCount.get() == 2) {
                this.listener.activity.showControls();
                this.listener.activity.playPauseButton.performClick();
            }
            this.listener.tapCount.set(0);
        }
    }
}
