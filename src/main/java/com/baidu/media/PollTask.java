/*
 * Runnable that polls a PlaybackSessionController through get() and reposts itself on the
 * controller's eventHandler at the configured event-poll interval.
 */
package com.baidu.media;

public final class PollTask implements Runnable {
    public final PlaybackSessionController owner;

    public PollTask(PlaybackSessionController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // get() runs before the state check, so one last poll happens even after the session has
        // begun closing.
        this.owner.get();
        // Keeps polling while the native session is alive and not shutting down
        if (this.owner.nativeHandle != 0 && this.owner.lifecycleState != ConnectionState2.CLOSING && this.owner.lifecycleState != ConnectionState2.RELEASED) {
            PlaybackSessionController controller = this.owner;
            controller.eventHandler.postDelayed(this, controller.config.getEventPollIntervalMs());
        }
    }
}
