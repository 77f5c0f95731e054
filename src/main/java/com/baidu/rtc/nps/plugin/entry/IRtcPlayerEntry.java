/*
 * Declares the contract for a media player. It covers setup with a context, a shared EGL context,
 * parameters and event callbacks, then the stream source, surface or view binding, playback
 * control and release. Most calls report their result as a boolean, and the shown code fixes no
 * call order.
 */
package com.baidu.rtc.nps.plugin.entry;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

import com.baidu.rtc.nps.plugin.callback.RTLPlayerEvents;
import com.baidu.rtc.nps.plugin.data.RTLPlayerParameters;

public interface IRtcPlayerEntry {
    /**
     * Each state carries an int code. Apart from STATE_ERROR at 0, the codes are distinct powers
     * of two from 1 to 256, so each one sets a separate bit.
     */
    enum PlayerState {
        STATE_ERROR(0),
        STATE_IDLE(1),
        STATE_INITIALIZED(2),
        STATE_PREPARING(4),
        STATE_PREPARED(8),
        STATE_STARTED(16),
        STATE_PLAYING(32),
        STATE_PAUSED(64),
        STATE_STOPPED(128),
        STATE_RELEASEING(256);
        
        private int mCode;

        private PlayerState(int code) {
            this.mCode = code;
        }

        public int getValue() {
            return this.mCode;
        }
    }

    /**
     * The codes are 0 for HW and 1 for SW, and getValue reads them back.
     */
    enum DecoderType {
        HW(0),
        SW(1);
        
        private int mCode;

        private DecoderType(int code) {
            this.mCode = code;
        }

        public int getValue() {
            return this.mCode;
        }
    }

    boolean changeSurfaceSize(int width, int height);

    IRtcVideoViewEntry createVideoView();

    boolean destroyExternalSurface(Surface surface);

    PlayerState getPlayerState();

    boolean hasAudio();

    boolean hasVideo();

    long initPlayer(Context context, EGLContext eglContext, RTLPlayerParameters parameters, RTLPlayerEvents events);

    boolean pausePlay();

    boolean prepareAsync();

    boolean releasePlayer();

    boolean resumePlay();

    boolean setEventObserver(RTLPlayerEvents events);

    boolean setExternalSurface(Surface surface);

    boolean setPlayWhenReady(boolean playWhenReady);

    boolean setScalingType(IRtcVideoViewEntry.ScalingType scalingType);

    boolean setStreamUri(String uri);

    boolean setSurfaceView(IRtcVideoViewEntry videoView);

    boolean setVolume(double volume);

    boolean startPlay();

    boolean stopPlay();
}
