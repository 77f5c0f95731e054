/*
 * A thin facade over a PlaybackSessionController that reads and writes the controller's view,
 * state, paused flag and native handle directly, and forwards commands to GuardVHCoreBridge. Each
 * send, interrupt and reset method returns the bridge's int result, or 105 when its guard fails.
 * Text and interrupt need a nonzero handle and a state other than CLOSING or RELEASED, while audio
 * needs RUNNING. attachView and detach move the state between IDLE and ATTACHED, and resume
 * restarts a paused session from its stored config.
 */
package com.baidu.media;

import android.view.View;

import com.dalvenor.vh.android.GuardVHCoreBridge;
import com.dalvenor.vh.android.GuardVHResumeOutcome;

import guard.render.RenderTextureView;

public final class PlaybackSessionGateway {
    public final PlaybackSessionController backend;

    public PlaybackSessionGateway(PlaybackSessionController backend) {
        Intrinsics.checkNotNullParameter(backend, "backend");
        this.backend = backend;
    }

    /**
     * The view is stored even when it is not a RenderTextureView; only a RenderTextureView is
     * prepared and bound. The state advances only from IDLE, so a RUNNING session stays RUNNING.
     */
    public final void attachView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PlaybackSessionController controller = this.backend;
        controller.attachedView = view;
        RenderTextureView renderView;
        if (view instanceof RenderTextureView) {
            renderView = (RenderTextureView) view;
        } else {
            renderView = null;
        }
        if (renderView != null) {
            controller.prepareRenderView(renderView);
            // Rendering starts off here; only resume turns it back on.
            renderView.setRenderingActive(false);
            controller.bindRenderView(renderView);
        }
        if (controller.state == SessionState.IDLE) {
            controller.state = SessionState.ATTACHED;
        }
    }

    public final void detach() {
        PlaybackSessionController controller = this.backend;
        controller.attachedView = null;
        // The view is cleared in every case, but only ATTACHED or RUNNING fall back to IDLE, and
        // any other state is kept.
        if (controller.state != SessionState.ATTACHED && controller.state != SessionState.RUNNING) {
            return;
        }
        controller.state = SessionState.IDLE;
    }

    public final int sendText(String text, boolean isFinal) {
        Intrinsics.checkNotNullParameter(text, "text");
        PlaybackSessionController controller = this.backend;
        if (controller.nativeHandle != 0L && controller.state != SessionState.CLOSING && controller.state != SessionState.RELEASED) {
            return GuardVHCoreBridge.sendText(controller.nativeHandle, text, isFinal);
        }
        return 105;
    }

    public final int sendStreamText(String text, boolean speechMode, boolean endOfTurn) {
        Intrinsics.checkNotNullParameter(text, "text");
        PlaybackSessionController controller = this.backend;
        if (controller.nativeHandle != 0L && controller.state != SessionState.CLOSING && controller.state != SessionState.RELEASED) {
            return GuardVHCoreBridge.sendStreamText(controller.nativeHandle, text, speechMode, endOfTurn);
        }
        return 105;
    }

    /**
     * Unlike text, audio is refused in IDLE or ATTACHED. markActive is called before forwarding,
     * whatever the bridge then returns.
     */
    public final int sendAudio(byte[] pcm, boolean endOfTurn) {
        Intrinsics.checkNotNullParameter(pcm, "pcm");
        PlaybackSessionController controller = this.backend;
        if (controller.nativeHandle != 0L && controller.state == SessionState.RUNNING) {
            controller.markActive();
            return GuardVHCoreBridge.sendAudio(controller.nativeHandle, pcm, endOfTurn);
        }
        return 105;
    }

    public final int sendAudioParts(byte[][] chunks, boolean endOfTurn) {
        Intrinsics.checkNotNullParameter(chunks, "chunks");
        PlaybackSessionController controller = this.backend;
        if (controller.nativeHandle != 0L && controller.state == SessionState.RUNNING) {
            controller.markActive();
            return GuardVHCoreBridge.sendAudioParts(controller.nativeHandle, chunks, endOfTurn);
        }
        return 105;
    }

    public final int interrupt() {
        PlaybackSessionController controller = this.backend;
        if (controller.nativeHandle != 0L && controller.state != SessionState.CLOSING && controller.state != SessionState.RELEASED) {
            return GuardVHCoreBridge.interrupt(controller.nativeHandle);
        }
        return 105;
    }

    /**
     * Unlike the other commands, reset ignores state and is forwarded even in CLOSING or RELEASED
     * as long as the handle is nonzero.
     */
    public final int reset() {
        PlaybackSessionController controller = this.backend;
        if (controller.nativeHandle == 0L) {
            return 105;
        }
        return GuardVHCoreBridge.resetSession(controller.nativeHandle);
    }

    /**
     * This resumes only when the session is paused, the handle is nonzero and the state is not
     * RELEASED. The paused flag is cleared before the config check, so a null or empty config
     * returns FAILED and leaves the session unpaused.
     */
    public final GuardVHResumeOutcome resume() {
        PlaybackSessionController controller = this.backend;
        if (controller.paused && controller.nativeHandle != 0L && controller.state != SessionState.RELEASED) {
            controller.paused = false;
            String sessionConfig = controller.sessionConfig;
            if (sessionConfig != null && sessionConfig.length() != 0) {
                Object attachedView = controller.attachedView;
                RenderTextureView renderView;
                if (attachedView instanceof RenderTextureView) {
                    renderView = (RenderTextureView) attachedView;
                } else {
                    renderView = null;
                }
                // A RenderTextureView is re-enabled and rebound before the restart; any other
                // attached view is left untouched.
                if (renderView != null) {
                    renderView.setRenderingActive(true);
                    controller.bindRenderView(renderView);
                }
                // Restart the session with the stored configuration
                controller.startSession(sessionConfig, controller.startOptions, "resume");
                // FAST is returned once startSession is called, because its outcome is not
                // inspected here.
                return GuardVHResumeOutcome.FAST;
            }
            return GuardVHResumeOutcome.FAILED;
        }
        return GuardVHResumeOutcome.FAILED;
    }
}
