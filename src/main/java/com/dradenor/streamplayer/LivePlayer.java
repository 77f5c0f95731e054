/*
 * Wraps a native media player reached through JNI and offers two modes: live streaming and
 * playback of recorded media. The constructor queues the creation of a native handle on the
 * caller's ScheduledExecutorService. Most later control calls are also queued there, while getters
 * call native code directly on the calling thread. The native side reports progress through
 * CallbackEvent, which forwards each event to the app's LivePlayerCallback and, on connect, queues
 * the start of decoding. The fields nativeInstance, isLive, isStopInThreadPool and isRestart are
 * shared between the caller's thread, the executor tasks and the callbacks.
 */
package com.dradenor.streamplayer;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.Logging;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class LivePlayer {
    private final static String TAG = "LivePlayer";

    public static native void enablePlayerLog();
    private static native void nativeEnableFFmepegLog();
    /**
     * Returns the handle that every other instance method passes back in; the rest of this class
     * treats 0 as "no player".
     */
    private static native long nativeCreateLivePlayer(final Options options, final CallbackEvent callbackEvent);
    private static native void nativeOpenCameraView(long nativeCameraInstance, VideoSink localRender);
    private static native void nativeCloseCameraView(long nativeCameraInstance);
    private static native void nativeReleaseLivePlayer(long nativeCameraInstance);
    /**
     * The last two arguments come from Options.right_width and Options.right_height in
     * SetRenderers.
     */
    private static native void nativeSetRenderers(final long nativeObj, final VideoSink localRender, final VideoSink remoteRender, int right_width, int right_height);
    private static native int nativeStartLive(final long nativeObj, final String liver);
    private static native int nativeStartPlayback(final long nativeObj, final String liver, final int startTime);
    private static native void nativeStopLivePlayer(final long nativeObj);
    private static native int nativeGetDuration(final long nativeObj);
    private static native int nativeGetCurrentPosition(final long nativeObj);
    private static native long nativeGetCurruntMediaTimeStamp(final long nativeObj);
    private static native void nativePauseLivePlayer(final long nativeObj);
    private static native void nativeResumeLivePlayer(final long nativeObj);
    private static native void nativeRestartPlayer(final long nativeObj);
    private static native void nativeLivePlayerSeekTo(final long nativeObj, final int seekPosition);
    private static native void nativeLivePlayerSetSpeed(final long nativeObj, final float speed);
    private static native void nativeStartDecodeAndPlay(final long nativeObj);
    private static native void nativeLivePlayerSetMute(final long nativeObj, final boolean isMute);
    private static native void nativeLivePlayerSetMaxBuf(final long nativeObj, float bufTime);
    private static native void nativeUpdateOptions(final long nativeObj, final Options options);
    private static native int nativeGetPlayerStatus(final long nativeObj);
    private static native void nativeLivePlayerSetVideoMute(final long nativeObj, final boolean isMute);
    private static native String nativeGetBuildInfo(final long nativeObj);
    private static native int nativeGetRenderWidth(final long nativeObj);
    private static native int nativeGetRenderHeight(final long nativeObj);
    private static native byte[] nativeGetRenderBytes(final long nativeObj);
    /**
     * Public and static; no method of this class calls it, so callers invoke it themselves with an
     * Android Context.
     */
    public static native void nativeCreateJVM(final Context context);

    private static native void nativeEnableHw(final long nativeObj,final boolean isHw);

    /**
     * Stays 0 until the constructor's queued task runs, and is set back to 0 by Release; GetState
     * checks for 0 and reports Close.
     */
    private long nativeInstance = 0;
    private ScheduledExecutorService executor = null;
    private LivePlayerCallback liveCallback = null;
    /**
     * Set to true on the caller's thread as soon as Stop is queued, and cleared once the native
     * stop has run, so GetState reports Close during that gap.
     */
    private boolean isStopInThreadPool = false;
    private CallbackEvent callbackEvent = new CallbackEvent();
    /**
     * Cache for getDuration, where 0 or less means "not fetched yet"; Stop resets it to 0.
     */
    private int duration;
    private String playerUrl = null;
    /**
     * Chooses which methods are allowed: Pause, Resume, SeekTo, SetSpeed, getCurrentPosition and
     * getDuration return early when this is true, and SetMaxBuf returns early when it is false.
     */
    private boolean isLive = true;
    private float currentSpeed = 1.0f;
    /**
     * Set only when SeekTo takes the restart path; while it is true, onConnected skips
     * onLiveConnected so the app is not told of a new connection.
     */
    private boolean isRestart = false;
    /**
     * Options last applied by SetRenderers; it is null before the first call, so the
     * hardware-decoding toggle is skipped then.
     */
    private Options currentOptions;

    static {
        // A load failure is only logged, so the class still loads, but later native calls will
        // throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("jingle_peerconnection_so");
        } catch (Exception | UnsatisfiedLinkError e) {
            Logging.e(TAG, "jingle_peerconnection_so (LoadLibrary)", e);
        }
    }

    public static void enbaleMediaLog() {
        nativeEnableFFmepegLog();
    }

    public ScheduledExecutorService GetExecutor() {
        return executor;
    }

    /**
     * The executor must be non-null because it is used at once. The sample rate is set on the
     * calling thread, before the native player exists, and creation is queued, so nativeInstance
     * reads 0 until that task has run.
     */
    public LivePlayer(final Context context, ScheduledExecutorService executor, final Options options) {
        this.executor = executor;
        //set audio sample rate
        WebRtcAudioUtils.setDefaultSampleRateHz(options.audio_sample_rate);
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nativeCreateLivePlayer(options, callbackEvent);
                Logging.d(TAG, "navite instance: " + nativeInstance);
            }
        });
    }

    /**
     * Sends both renderers and the right_width and right_height sizes, then the full options.
     * Hardware decoding is switched only when hw differs from the previously applied options: for
     * example, current hw 0 and new hw 1 gives nativeEnableHw(true).
     */
    public void SetRenderers(final SurfaceViewRenderer localRender, final SurfaceViewRenderer remoteRender,final Options options) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    nativeSetRenderers(nativeInstance, localRender, remoteRender,options.right_width, options.right_height);
                    nativeUpdateOptions(nativeInstance,options);
                    if (currentOptions != null && currentOptions.hw != options.hw) {
                        nativeEnableHw(nativeInstance, options.hw == 1);
                    }
                    currentOptions = options;
                }
            });
        }
    }

    /**
     * The mode flags and URL are set on the calling thread before queuing, so checks such as
     * Pause's isLive test see the new mode at once. isRestart is cleared inside the task, so the
     * next onConnected forwards onLiveConnected.
     */
    public void StartLive(final String url) {
        if (executor != null) {
            isStopInThreadPool = false;
            isLive = true;
            playerUrl = url;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logging.d(TAG, "live player start with url " + url);
                    isRestart = false;
                    nativeStartLive(nativeInstance, url);
                }
            });
        }
    }

    /**
     * The same as StartLive but switches to playback mode; startTime is passed to native code
     * unchanged.
     */
    public void StartPlayBack(final String url, final int startTime) {
        if (executor != null) {
            isLive = false;
            isStopInThreadPool = false;
            playerUrl = url;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logging.d(TAG, "live player start with url " + url);
                    isRestart = false;
                    nativeStartPlayback(nativeInstance, url, startTime);
                }
            });
        }
    }

    /**
     * Maps the native status code to the enum by ordinal, and any code above Buffering's ordinal
     * (4) is treated as 0. For example, 2 gives Playing and 7 gives Close.
     */
    public LivePlayerState GetState() {
        if (nativeInstance == 0) {
            return LivePlayerState.LivePlayerStateClose;
        }
        if (isStopInThreadPool) {
            return LivePlayerState.LivePlayerStateClose;
        }
        int state = nativeGetPlayerStatus(nativeInstance);
        if (state > LivePlayerState.LivePlayerStateBuffering.ordinal()) {
            state = 0;
        }
        return LivePlayerState.values()[state];
    }

    /**
     * The flag is raised before queuing, so GetState reports Close immediately even though the
     * native stop runs later on the executor.
     */
    public void Stop() {
        if (executor != null) {
            isStopInThreadPool = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logging.d(TAG, "stop live player");
                    nativeStopLivePlayer(nativeInstance);
                    // Resetting the cache makes the next getDuration call ask the native player
                    // again.
                    duration = 0;
                    isStopInThreadPool = false;
                }
            });
        }
    }
    
    /**
     * Runs entirely on the executor and only in the Playing or Buffering state. Nothing is
     * delivered if either render dimension is 0 or less; otherwise the raw bytes go to
     * liveCallback.onScreenshot on the executor thread.
     */
    public void TakeScreenshot(){
        if(executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    LivePlayerState state = GetState();
                    if (state != LivePlayerState.LivePlayerStatePlaying && state != LivePlayerState.LivePlayerStateBuffering) {
                        Logging.w(TAG, "can not take screenshot while player status["+state.toString()+"]");
                        return;
                    }

                    int width = nativeGetRenderWidth(nativeInstance);
                    int height = nativeGetRenderHeight(nativeInstance);
                    Logging.d(TAG, "get image width[" + width + "] height["+height+"]");
                    if(width > 0 && height > 0) {
                        byte[] data = nativeGetRenderBytes(nativeInstance);
                        if(liveCallback != null) {
                            liveCallback.onScreenshot(width, height, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops the player first if GetState is not Close, then frees the native handle and zeroes it,
     * so a second Release finds 0 and does nothing.
     */
    public void Release() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (nativeInstance != 0) {
                        // If a queued Stop has not finished yet, isStopInThreadPool makes this
                        // report Close and the extra stop is skipped.
                        if(GetState() != LivePlayerState.LivePlayerStateClose) {
                            nativeStopLivePlayer(nativeInstance);
                        }
                        nativeReleaseLivePlayer(nativeInstance);
                        nativeInstance = 0;
                    }
                }
            });
        }
    }

    /**
     * Calls native code directly on the caller's thread, with no mode check and no executor.
     */
    public long getCurrentMediaTimeStamp(){
        return nativeGetCurruntMediaTimeStamp(nativeInstance);
    }

    /**
     * Only for playback mode; in live mode it logs a warning and returns without queuing anything.
     */
    public void Pause(){
        if(isLive){
            Logging.w(TAG, "pause only use un live player");
            return;
        }
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logging.d(TAG, "Pause live player");
                    nativePauseLivePlayer(nativeInstance);
                }
            });
        }
    }

    public void Resume(){
        if(isLive){
            Logging.w(TAG, "resume only use un live player");
            return;
        }
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logging.d(TAG, "Resume live player");
                    nativeResumeLivePlayer(nativeInstance);
                }
            });
        }
    }

    /**
     * The seconds value is checked inside the task. For example, SeekTo(4) sets isRestart and
     * calls nativeRestartPlayer, while SeekTo(30) or SeekTo(-1) goes to nativeLivePlayerSeekTo.
     */
    public void SeekTo(final int second){
        if(isLive){
            Logging.w(TAG, "seek only use un live player");
            return;
        }
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logging.d(TAG, "SeekTo to: " + second);
                    isRestart = false;
                    // seeking near the start restarts the player instead
                    if(second >= 0 && second <= 6){
                        isRestart = true;
                        nativeRestartPlayer(nativeInstance);
                    }else {
                        nativeLivePlayerSeekTo(nativeInstance, second);
                    }
                }
            });
        }
    }

    /**
     * Returns 0 in live mode; otherwise it asks native code directly on the calling thread.
     */
    public int getCurrentPosition(){
        if(isLive){
            Logging.w(TAG, "get current position only use un live player");
            return 0;
        }
        return nativeGetCurrentPosition(nativeInstance);
    }

    /**
     * Only for playback mode; the speed is passed to native code unchanged and also stored in
     * currentSpeed.
     */
    public void SetSpeed(final float speed){
        if(isLive){
            Logging.w(TAG, "SetSpeed() only use un live player");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                currentSpeed = speed;
                Logging.d(TAG, "set speed: " + speed);
                nativeLivePlayerSetSpeed(nativeInstance, speed);
            }
        });
    }

    /**
     * Unlike the other setters, this one applies in both modes.
     */
    public void SetMute(final boolean isMute){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "set mute: " + isMute);
                nativeLivePlayerSetMute(nativeInstance, isMute);
            }
        });
    }



    /**
     * Caches the first positive value: if native code returns 0, every call asks again, and if it
     * returns 3600, that value is returned until Stop resets the cache.
     */
    public int getDuration(){
        if(isLive){
            Logging.w(TAG, "get current position only use un live player");
            return 0;
        }
        if (duration <= 0) {
            duration = nativeGetDuration(nativeInstance);
        }
        return duration;
    }

    /**
     * Plain assignment; every callback method reads this field on whichever thread fires it.
     */
    public void SetCallback(LivePlayerCallback livePlayerCallback){
        this.liveCallback = livePlayerCallback;
    }

    /**
     * Only for live mode, the opposite of the playback-only methods.
     */
    public void SetMaxBuf(final float bufTime){
        if(!isLive){
            Logging.w(TAG, "SetMaxBuf() only use live player");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeLivePlayerSetMaxBuf(nativeInstance, bufTime);
            }
        });
    }

    public String getSDKBuildInfo(){
        return nativeGetBuildInfo(nativeInstance);
    }

    /**
     * An inner class, so it reads and writes the player's fields directly; its private constructor
     * means only the callbackEvent field creates it, and that instance is handed to
     * nativeCreateLivePlayer.
     */
    public class CallbackEvent implements Event{

        private CallbackEvent() {}

        @Override
        public void onConnected(int time) {
            Logging.d(TAG, "on live player connected, cost: " + time);
            // If the listener throws, the method returns before queuing nativeStartDecodeAndPlay,
            // so decoding is not started for this connection.
            if(liveCallback != null && !isRestart) {
                try {
                    liveCallback.onLiveConnected(time);
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
            }
            // Decoding starts only after the connect event, and it is queued so it runs on the
            // executor rather than on the callback's thread.
            if(executor != null){
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        nativeStartDecodeAndPlay(nativeInstance);
                    }
                });
            }
        }

        /**
         * Stop is queued before the app is notified, so GetState already reports Close inside
         * onLiveDisconnect.
         */
        @Override
        public void onDisconnect(int code) {
            Logging.d(TAG, "on live player disconnect");
            Stop();
            if(liveCallback != null){
                try {
                    liveCallback.onLiveDisconnect(code);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Like onDisconnect, this queues Stop before notifying, and it passes both the elapsed
         * time and the error code through.
         */
        @Override
        public void onConnectFailed(int time, int err) {
            Logging.d(TAG, "on live player connect failed, cost: " + time);
            Stop();
            if(liveCallback != null){
                try {
                    liveCallback.onLiveConnectFailed(time, err);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPlay(int time, int width, int height) {
            Logging.d(TAG, "on live player start play, cost: " + time + " width: " + width + " height: " + height);
            if(liveCallback != null){
                try {
                    liveCallback.onLivePlay(time, width, height);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBuffering() {
            Logging.d(TAG, "on live player buffering");
            if(liveCallback != null){
                try {
                    liveCallback.onLiveBuffering();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }


        /**
         * The time argument is only logged; onLiveCompleted takes no arguments, and Stop is queued
         * before it is called.
         */
        @Override
        public void onCompleted(int time) {
            Logging.d(TAG, "on live player completed with code: " + time);
            Stop();
            if(liveCallback != null){
                try {
                    liveCallback.onLiveCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * This is the only forwarding method without a try/catch, so an exception from the
         * listener reaches the code that called onScreenshot.
         */
        @Override
        public void onScreenshot(int width, int height, byte[] buffer) {
            Logging.d(TAG, "on screen shot, buffer size: " + buffer.length);
            if(liveCallback != null){
                liveCallback.onScreenshot(width, height, buffer);
            }
        }

        @Override
        public void onFirstFrame() {
            Logging.d(TAG, "on First Frame");
            if(liveCallback != null){
                try {
                    liveCallback.onFirstFrame();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * network_speed and the JSON text are passed through unchanged.
         */
        @Override
        public void onBufferAnalysis(int network_speed, String json) {
            Logging.d(TAG, "on live player buffer analysis with code: " + network_speed);
            if(liveCallback != null){
                try {
                    liveCallback.onBufferAnalysis(network_speed, json);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * The set of events the native player raises; CallbackEvent is its implementation here.
     */
    public interface Event {
        public void onConnected(int time);
        public void onDisconnect(int time);
        public void onConnectFailed(int time, int err);
        public void onPlay(int time, int width, int height);
        public void onBuffering();
        public void onCompleted(int time);
        public void onScreenshot(int width, int height, byte[] buffer);
        public void onFirstFrame();
        public void onBufferAnalysis(int network_speed, String json);
    }

    /**
     * The order of these constants matters: GetState indexes values() with native status codes,
     * and Buffering must stay last because its ordinal is the upper bound.
     */
    public enum LivePlayerState{
        LivePlayerStateClose,
        LivePlayerStateConnecting,
        LivePlayerStatePlaying,
        LivePlayerStatePause,
        LivePlayerStateBuffering
    }

    /**
     * Public fields passed to nativeCreateLivePlayer and nativeUpdateOptions. audio_sample_rate is
     * also applied in the constructor, right_width and right_height are used by SetRenderers, and
     * hw equal to 1 enables hardware decoding.
     */
    public static class Options {
        public int probe_size = 1024 * 200;
        public float max_analyze_duration = 1.5f;
        public int cdn_connect_timeout = 10;
        public int audio_sample_rate = 44100;
        public int audio_channel = 1;
        public int buffer_time = 1;
        public int max_buffer_time = 2;
        public int start_time = 0;
        public int pause = 0;
        public int right_width = 0;
        public int right_height = 0;
        public String log_path = "";
        public String uid = "1234567";
        public String lessionId = "1234567";
        public int hw = 0;
    }
}
