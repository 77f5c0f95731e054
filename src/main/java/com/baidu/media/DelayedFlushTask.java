/*
 * Timer task that clears the owner's pending-flush flag, flushes the range from 0 up to the count
 * of pending entries in the owner's queue, and then cancels the timer it was given, if any.
 */
package com.baidu.media;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedFlushTask extends TimerTask {

    public final FlushOwner owner;

    public final Timer timer;

    public DelayedFlushTask(FlushOwner owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void run() {
        try {
            FlushOwner.setFlushPending(owner, false);
            int pendingFlushCount =
                    FlushQueues.countPending(owner.queue);
            FlushOwner.flushRange(owner, 0, pendingFlushCount);
            // The timer is optional; cancelling it discards any other tasks still scheduled on it.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Throwable e) {
            int errorCode = FlushErrorState.code;
        }
    }
}
