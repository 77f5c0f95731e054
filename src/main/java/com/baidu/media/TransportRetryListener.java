/*
 * Two-argument callback that takes a retry return code and snapshot and posts them to the
 * session's eventHandler. There, onTransportRetryDone applies the result only while this attempt
 * is still the session's active first-frame watch. A zero code marks the attempt ok. Any other
 * code marks it failed and reports session error -2001.
 */
package com.baidu.media;

import android.util.Log;

import kotlin.Unit;

public final class TransportRetryListener extends kotlin.jvm.internal.Lambda implements lc1 {

    public final PlaybackSessionController session;

    public final FirstFrameAttempt attempt;

    public TransportRetryListener(PlaybackSessionController session, FirstFrameAttempt attempt) {
        // Arity 2 matches the two arguments invoke unpacks.
        super(2);
        this.session = session;
        this.attempt = attempt;
    }

    public static final void onTransportRetryDone(PlaybackSessionController session, FirstFrameAttempt attempt, int rc, AttemptSnapshot snapshot) {
        // A newer first-frame attempt may have replaced this one while the retry was running
        if (!(session.firstFrameWatch == attempt && session.isFirstFrameWatchActive(attempt))) {
            // A stale result is only logged; the attempt is left unchanged and no error is
            // reported.
            Log.i("gvh_android", "ignore stale transport retry completion gen=" + attempt.generation + " rc=" + rc);

            return;
        }
        // The snapshot is stored before the logging below reads its attempt and stage.
        attempt.snapshot = snapshot;
        attempt.lastEvent = rc == 0 ? "transport_retry_ok" : "transport_retry_failed";
        SpeechEngine2 speechEngine2 = session.engine;
        // With no engine, the log line is skipped but the error report still runs.
        if (speechEngine2 != null) {
            speechEngine2.log("first-frame transport-retry rc=" + rc + " gen=" + attempt.generation + " attempt=" + snapshot.attempt);
        }
        if (rc != 0) {
            // For example, rc 5 sets lastEvent to "transport_retry_failed" and reports -2001 with
            // "provider_code=5".
            session.reportSessionError(-2001, "media transport retry failed provider_code=" + rc + " stage=" + snapshot.stage());
        }
    }

    public final void postSnapshot(int rc, AttemptSnapshot snapshot) {
        PlaybackSessionController playbackSessionController = this.session;
        // The staleness check and state changes run on the handler's thread, not the thread that
        // invoked the callback.
        playbackSessionController.eventHandler.post(() -> onTransportRetryDone(session, attempt, rc, snapshot));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Number and p2 an AttemptSnapshot, or the casts throw; the result is always
        // Unit.INSTANCE.
        postSnapshot(((Number) p1).intValue(), (AttemptSnapshot) p2);
        return Unit.INSTANCE;
    }

}
