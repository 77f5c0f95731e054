/*
 * A Kotlin Function1 that takes an int result code from a media pull start and handles it on the
 * PlaybackSessionController's eventHandler. invoke unboxes the argument, and postResult posts
 * onPullStartCompleted to that handler. onPullStartCompleted first drops completions whose
 * captured generation or coordinator no longer match the owner's current ones. It then logs the
 * result and either reports session error -2001 for a nonzero code or, when retry is not allowed,
 * arms the first-frame watch.
 */
package com.baidu.media;

import android.os.Handler;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PullStartCallback extends Lambda implements Function1 {
    public final PlaybackSessionController owner;
    public final long generation;
    public final RuntimeVideoRecovery coordinator;
    public final String reason;
    public final boolean allowRetry;


    public PullStartCallback(PlaybackSessionController owner, long generation, RuntimeVideoRecovery coordinator, String reason, boolean allowRetry) {
        super(1);

        this.owner = owner;
        this.generation = generation;
        this.coordinator = coordinator;
        this.reason = reason;
        this.allowRetry = allowRetry;
    }

    public static final void onPullStartCompleted(long generation, PlaybackSessionController owner, RuntimeVideoRecovery coordinator, int resultCode, String reason, boolean allowRetry) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(coordinator, "$coordinator");
        Intrinsics.checkNotNullParameter(reason, "$reason");
        // This is the stale check. If the callback captured generation 5 but the owner has moved
        // on to 6, the result is only logged, so an old start cannot cancel or arm watches for a
        // newer session.
        if ((generation != owner.generation) || (owner.playbackCoordinator != coordinator)) {
            Log.i("gvh_android", "ignore stale pull start completion gen=" + generation + " current=" + owner.generation + " rc=" + resultCode);
            return;
        }
        SpeechEngine2 engine = owner.engine;
        if (engine != null) {
            engine.log("playback " + reason + " rc=" + resultCode);
        }
        // Any nonzero code cancels the first-frame watch before the error is reported, and no
        // watch is armed.
        if (resultCode != 0) {
            owner.cancelFirstFrameWatch("pull_start_failed");
            owner.reportSessionError(-2001, "media pull start failed provider_code=" + resultCode + " reason=" + reason);
            return;
        }
        // With allowRetry true and code 0, nothing further happens beyond the log line.
        if (!allowRetry) {
            owner.armFirstFrameWatch(generation, owner.displayEpoch, coordinator);
        }
    }

    public final void postResult(int resultCode) {
        // The fields are copied into final locals so the lambda captures fixed values. The handler
        // then runs the completion on its own looper thread.
        final PlaybackSessionController owner = this.owner;
        Handler handler = owner.eventHandler;
        final long generation = this.generation;
        final RuntimeVideoRecovery coordinator = this.coordinator;
        final String reason = this.reason;
        final boolean allowRetry = this.allowRetry;

        handler.post(() -> onPullStartCompleted(generation, owner, coordinator, resultCode, reason, allowRetry));
    }

    @Override
    public final Object invoke(Object object) {

        // The argument must be a Number. Any other type throws ClassCastException, and null throws
        // NullPointerException.
        int resultCode = ((Number) object).intValue();
        postResult(resultCode);
        return Unit.INSTANCE;
    }
}
