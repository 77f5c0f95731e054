/*
 * Receives first-frame events as a two-argument function taking an event name and a snapshot, and
 * posts each one to the owner's event handler. There, logFirstFrame stores the event and snapshot
 * on the owner's firstFrameWatch only when its generation matches this handler's and it is not
 * cancelled. It then writes a summary line through the owner's engine when one is set.
 */
package com.baidu.media;

import android.os.Handler;

public final class FirstFrameEventHandler extends LambdaBase implements Function2 {
    public final PlaybackSessionController owner;
    /**
     * Generation of the attempt this handler belongs to. Events from an older generation are still
     * logged but not stored.
     */
    public final long generation;

    public FirstFrameEventHandler(PlaybackSessionController playbackSessionController, long generation) {
        super(2);
        this.owner = playbackSessionController;
        this.generation = generation;
    }

    public static final void logFirstFrame(PlaybackSessionController this_logFirstFrame, long generation, String event, FirstFrameSnapshot snapshot) {
        ParameterChecks.checkNotNull(this_logFirstFrame, "this$0");
        ParameterChecks.checkNotNull(event, "$event");
        ParameterChecks.checkNotNull(snapshot, "$snapshot");
        FirstFrameAttempt firstFrameAttempt = this_logFirstFrame.firstFrameWatch;
        // Example: a handler made for generation 3 that fires after the watch has moved to
        // generation 4 leaves the watch unchanged.
        if (firstFrameAttempt != null && firstFrameAttempt.generation == generation && !firstFrameAttempt.cancelled) {
            ParameterChecks.checkNotNull(event, "<set-?>");
            firstFrameAttempt.lastEvent = event;
            firstFrameAttempt.snapshot = snapshot;
        }
        SpeechEngine2 speechEngine2 = this_logFirstFrame.engine;
        if (speechEngine2 != null) {
            speechEngine2.log("first-frame event=" + event + " gen=" + generation + " attempt=" + snapshot.attempt + " audio=" + snapshot.audio + " video=" + snapshot.video + " decode=" + snapshot.decode + " enqueue=" + snapshot.enqueue);
        }
    }

    @Override
    public final Object invoke(Object event, Object snapshot) {
        onFirstFrame((String) event, (FirstFrameSnapshot) snapshot);
        return Unit.INSTANCE;
    }

    public final void onFirstFrame(String event, FirstFrameSnapshot snapshot) {
        ParameterChecks.checkNotNull(event, "event");
        ParameterChecks.checkNotNull(snapshot, "snapshot");
        PlaybackSessionController playbackSessionController = this.owner;
        Handler eventHandler = playbackSessionController.eventHandler;
        long generation = this.generation;
        // Posting moves the update onto the handler's thread, so this path reads and writes
        // firstFrameWatch there rather than on the caller's thread.
        eventHandler.post(() -> {
            logFirstFrame(playbackSessionController, generation, event, snapshot);
        });
    }
}
