/*
 * Receives a final-barrier result for one playback turn and applies it to that turn's state on the
 * controller's event handler thread. The handler is built with the controller and the turn's key.
 * invoke casts its argument and forwards it to onResult, which posts dispatchBarrierResult to
 * controller.eventHandler instead of running it on the caller's thread. The dispatch step runs
 * under controller.turnLock: it reads the turn from playbackTurnsByKey, records the outcome and
 * hands the turn to checkDrainPolicy.
 */
package com.baidu.media;

import android.os.Handler;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BarrierResultHandler extends LambdaBase implements Function1 {
    public final PlaybackSessionController micPlugin;
    public final String audioPlaybackEngine;

    public BarrierResultHandler(PlaybackSessionController outerClass, String key) {
        super(1);
        this.micPlugin = outerClass;
        this.audioPlaybackEngine = key;
    }

    public final void onResult(final AudioFinalBarrierResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Copied into final locals so the posted Runnable captures the values held at the time of
        // this call.
        final PlaybackSessionController controller = this.micPlugin;
        final String key = this.audioPlaybackEngine;
        Handler handler = controller.eventHandler;
        handler.post(new Runnable() {
            public final void run() {
                dispatchBarrierResult(controller, key, result);
            }
        });
    }

    public static final void dispatchBarrierResult(final PlaybackSessionController controller, String key, AudioFinalBarrierResult result) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(result, "$result");
        synchronized (controller.turnLock) {
            PlaybackTurnState turn = (PlaybackTurnState) controller.playbackTurnsByKey.get(key);
            // A key with no turn in the map, for example one already removed, makes the result a
            // no-op.
            if (turn != null) {
                Intrinsics.checkNotNullExpressionValue(turn, "playbackTurnsByKey[key] ?: return@synchronized");
                // Only apply the result to the turn still waiting on this barrier target
                if (turn.finalBarrierTargetPacket == result.targetPacket && !turn.playbackDrainedFired && !turn.playbackDrainTimeoutFired) {
                    // The barrier request is no longer pending. Done and failed are set as
                    // opposites, so a result with success false leaves done false and failed true.
                    turn.finalBarrierRequested = false;
                    boolean success = result.success;
                    turn.finalBarrierDone = success;
                    turn.finalBarrierFailed = !success;
                    long writtenFrames = turn.finalBarrierWrittenFrames = result.writtenFramesAtTarget;
                    String message = "[playback-drain] final barrier target=" + result.targetPacket + " decoded=" + result.decoderCompletedThroughPacket + " writtenFramesAtTarget=" + writtenFrames + " failedPacket=" + result.failedPacket + " success=" + success;
                    Log.i("gvh_android", message);
                    controller.logger.info("stage=barrier_result gen=" + controller.generation + " key=" + key + " target=" + result.targetPacket + " decoded=" + result.decoderCompletedThroughPacket + " written=" + result.writtenFramesAtTarget + " success=" + result.success);
                    // Runs while turnLock is still held, so the drain policy sees the flags just
                    // written.
                    controller.checkDrainPolicy(key, turn);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public Object invoke(Object value) {
        this.onResult((AudioFinalBarrierResult) value);
        return Unit.INSTANCE;
    }
}
