/*
 * Holds the mutable media settings and capture state for one RTC link, and applies changes to
 * tracks, capturers and renderers on a shared RtcExecutor. Most public methods follow one pattern:
 * if the executor is shut down they log and return, otherwise they queue a Runnable that reads and
 * updates these fields on the executor thread. A bitmask in stateFlags, changed only through
 * synchronized methods, records the link's lifecycle flags. applyMediaConfig fills in the video
 * size and frame rate that restartVideoCapture later uses.
 */
package com.baidu.rtc.model.data;

import com.baidu.rtc.JanusConnection;
import com.baidu.rtc.PeerConnectionClient;
import com.baidu.rtc.camera.CameraCapturer;
import com.baidu.rtc.model.PeerFactoryModel;
import com.quavito.Loggable;
import com.quavito.Logging;
import com.quavito.MediaSource;
import com.quavito.MediaStreamTrack;
import com.quavito.VideoSink;
import com.quavito.audio.JavaAudioDeviceModule;
import com.quavito.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 描述　: RTC链路(看作流管理) 相关参数
 */
public class PeerClientData {

    /**
     * Single-bit values so several can be combined in stateFlags, e.g. CREATE_FACTORY |
     * CREATE_PUBLISHER = 0x03.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PeerClientState {
        int NULL_STATE = 0x00;
        int CREATE_FACTORY = 0x01;
        int CREATE_PUBLISHER = 0x02;
        int CREATE_SUBSCRIBER = 0x04;
        int DESTROY = 0x08;
    }

    /**
     * Logs go out under PeerConnectionClient's simple name rather than this class's.
     */
    private static final String TAG = PeerConnectionClient.class.getSimpleName();
    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;

    public static final String VIDEO_TRACK_ID = "ARDAMSv0";
    public static final String AUDIO_TRACK_ID = "ARDAMSa0";
    public static final String VIDEO_TRACK_ID_V1 = "ARDAMSv1";

    public static final String VIDEO_TRACK_KIND = "video";

    public JanusConnection janusConnection = null;
    public Logging.Severity logSeverity; //WEBRTC日志打印等级
    public Loggable logger; //WEBRTC日志回调

    public UserInfo2 userInfo;

    public int audioSampleRate = 48000;
    public int audioChannels = 1;

    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    //视频采集宽高
    public int captureWidth;
    public int captureHeight;

    public int captureCount = 1;
    public boolean audioEnabled;
    public boolean videoEnabled;

    public boolean started;
    public boolean echoCancellation = true;
    public boolean useHardwareCodec = false;

    public boolean  noiseSuppression = true;
    public boolean  autoGainControl = true;
    public boolean  useStereo = false;
    public boolean  useLowLatencyAudio = false;
    public boolean  enableAudioProcessing = true;
    public boolean  enableVideoStats = true;
    public boolean  sendEnabled;
    public boolean useSimulcast = false;
    public boolean dtlsEnabled = false;
    public boolean useH265 = false;
    public boolean videoPaused;
    public boolean audioOnly = false;

    /**
     * Starts true, so stopScreenCaptureAsync does nothing until this is set false; captureStopped
     * starts false, so stopCaptureAsync acts on its first call once a capturer exists.
     */
    public boolean screenStopped = true;
    @SDKStatistics.STATE_VIDEO_CAPTURER
    public int videoCapturerState;

    public boolean captureStopped;

    public int bitrateKbps = 100;
    public String videoCodec = "h264";
    public String audioCodec = "opus";
    public int captureMode = 0;

    public PeerFactoryModel.SenderState localVideoSender = new PeerFactoryModel.SenderState();
    public ArrayList<PeerFactoryModel.SenderState> videoSenders = new ArrayList<>();
    public PeerFactoryModel.SenderState screenSender = new PeerFactoryModel.SenderState();
    public PeerFactoryModel.AudioSender audioSender = new PeerFactoryModel.AudioSender();

    public JavaAudioDeviceModule.AudioSamplesCallback audioSamplesCallback = null;

    public JavaAudioDeviceModule.AudioSamplesCallback recordSamplesCallback;
    public JavaAudioDeviceModule.AudioSamplesCallback playbackSamplesCallback;
    public JavaAudioDeviceModule.AudioSamplesCallback mixedSamplesCallback;

    /**
     * Volatile for reads without a lock; every read-modify-write goes through the synchronized
     * methods below, so concurrent addState and removeState calls do not lose bits.
     */
    public volatile int stateFlags = PeerClientState.NULL_STATE;

    private com.baidu.rtc.base.util.RtcExecutor executor;

    /**
     * Sets bits without touching the others; adding a flag already present changes nothing.
     */
    public synchronized void addState(int newState) {
        stateFlags = stateFlags | newState;
    }

    /**
     * Replaces all flags at once, e.g. setState(DESTROY) also clears any CREATE flags.
     */
    public synchronized void setState(int newState) {
        this.stateFlags = newState;
    }

    public synchronized void removeState(int newState) {
        stateFlags = stateFlags & ~newState;
    }

    /**
     * True if any bit of the argument is set, not all of them: with flags 0x01, hasState(0x01 |
     * 0x02) is true.
     */
    public synchronized boolean hasState(int newState) {
        return (stateFlags & newState) != 0;
    }

    /**
     * Every async method goes through this executor; once it is shut down they only log a warning.
     */
    public PeerClientData(com.baidu.rtc.base.util.RtcExecutor executor){
        this.executor = executor;
    }

    /**
     * Only a CameraCapturer can switch; any other capturer, or none, just logs. Runs on the
     * executor thread via switchCameraAsync.
     */
    private void switchCamera() {
        if(localVideoSender.capturer instanceof CameraCapturer){
            Logging.d(TAG, "Switch camera");
            CameraCapturer cameraVideoCapturer = (CameraCapturer) localVideoSender.capturer;
            cameraVideoCapturer.switchCamera();
        }else {
            Logging.d(TAG, "Will not switch camera, video caputurer is not a camera");
        }
    }

    /**
     * The check and the flag update both run on the executor, so repeated calls stop the capturer
     * once. An InterruptedException is ignored and the capture still counts as stopped, which lets
     * restartVideoCapture start it again.
     */
    public void stopCaptureAsync() {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(localVideoSender.capturer != null && !captureStopped) {
                    Logging.d(TAG, "Stop video source.");
                    try {
                        localVideoSender.capturer.stopCapture();
                    } catch (InterruptedException e) {
                    }
                    captureStopped = true;
                }
            }
        });
    }

    public void stopScreenCaptureAsync() {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(screenSender.screenCapturer != null && !screenStopped) {
                    Logging.d(TAG, "Stop video source.");
                    screenSender.screenCapturer.stop();
                    screenStopped = true;
                }
            }
        });
    }


    /**
     * Runs on the caller's thread, unlike stopScreenCaptureAsync, and releases the whole screen
     * sender instead of only stopping its capturer.
     */
    public void stopScreenCapture(){
        if(screenSender != null){
            screenSender.release();
        }
    }

    /**
     * Synchronous release of the main sender and of every extra sender in videoSenders; userInfo
     * must be set, because it is logged first.
     */
    public void stopVideoCapture(){
        if(localVideoSender != null){
            Logging.d(TAG, "stopVideoCapture, " + userInfo.toString() + "," + localVideoSender.captureCount);
            localVideoSender.release();
        }
        if(videoSenders!=null && videoSenders.size()>0){
            for (PeerFactoryModel.SenderState videoSender :videoSenders) {
                videoSender.release();
            }
        }
    }

    /**
     * Updates the flag, the audio track and the device microphone mute together on the executor,
     * with mute set to the inverse of enabled; a null audioDeviceModule skips the mute step.
     */
    public void setAudioEnabled(final boolean enabled, final JavaAudioDeviceModule audioDeviceModule) {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                audioEnabled = enabled;
                if (audioSender.audioTrack != null) {
                    audioSender.audioTrack.ke(enabled);
                }
                if(audioDeviceModule != null){
                    audioDeviceModule.setMicrophoneMute(!enabled);
                }
            }
        });
    }

    /**
     * Without a local video track only the flag changes.
     */
    public void setVideoEnabled(final boolean enabled) {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                videoEnabled = enabled;
                if (localVideoSender.videoTrack != null) {
                    localVideoSender.videoTrack.ke(enabled);
                }
            }
        });
    }

    /**
     * Whether a renderer exists is checked when the task runs, not when it is queued; without one
     * the sink is dropped.
     */
    public void setLocalVideoSink(final VideoSink sink) {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                b renderer = localVideoSender.renderer;
                if (renderer == null) {
                    return;
                }
                renderer.me(sink);
            }
        });
    }


    /**
     * Like setLocalVideoSink, the sink is dropped if localVideoSender has no renderer when the
     * task runs.
     */
    public void setRemoteVideoSink(final VideoSink sink) {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                b renderer = localVideoSender.renderer;
                if (renderer == null) {
                    return;
                }
                renderer.ke(sink);
            }
        });
    }

    /**
     * A zero in either forced dimension restores both defaults, and a zero frame rate becomes 30:
     * forced 0x480 at 0 fps gives 1280x720 at 30 fps. Capture size is then set equal to the video
     * size.
     */
    public void applyMediaConfig(RtcMediaConfig newMediaConfig){
        videoWidth = newMediaConfig.forcedVideoWidth;
        videoHeight = newMediaConfig.forcedVideoHeight;
        videoFps = newMediaConfig.videoFps;
        if(videoWidth == 0 || videoHeight == 0){
            videoWidth = PeerClientData.DEFAULT_WIDTH;
            videoHeight = PeerClientData.DEFAULT_HEIGHT;
        }
        if(videoFps == 0){
            videoFps = 30;
        }
        captureWidth = videoWidth;
        captureHeight = videoHeight;
    }


    /**
     * Same flag and track effect as setAudioEnabled(false), but acts on the audio module through
     * its own call instead of microphone mute; unmuteAudio below mirrors it.
     */
    public void muteAudio(final JavaAudioDeviceModule audioModule) {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                audioEnabled = false;
                if (audioSender.audioTrack != null) {
                    audioSender.audioTrack.ke(false);
                }
                if(audioModule != null){
                    audioModule.sep();
                }
            }
        });
    }

    public void unmuteAudio(final JavaAudioDeviceModule audioModule) {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                audioEnabled = true;
                if (audioSender.audioTrack != null) {
                    audioSender.audioTrack.ke(true);
                }
                if(audioModule != null){
                    audioModule.when();
                }
            }
        });
    }

    /**
     * Clearing rtpSender after the call means a later release finds null and does nothing;
     * releaseAudioSource below does the same on the caller's thread.
     */
    public void releaseAudioSourceAsync() {
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (audioSender.rtpSender != null) {
                    audioSender.rtpSender.me();
                    audioSender.rtpSender = null;
                }
            }
        });
    }

    public void switchCameraAsync(){
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                switchCamera();
            }
        });

    }

    public void releaseAudioSource() {
        MediaSource source = audioSender.rtpSender;
        if (source != null) {
            source.me();
            audioSender.rtpSender = null;
        }
    }

    /**
     * Acts only after a stop left captureStopped true, so a running capturer is not started twice.
     * The report carries videoWidth and videoHeight while capture uses captureWidth and
     * captureHeight; applyMediaConfig sets them equal.
     */
    public void restartVideoCapture(){
        if(executor.isShutdown()){
            Logging.w(TAG, "executor is already shutdown");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(localVideoSender.capturer != null && captureStopped) {
                    Logging.d(TAG, "Restart video source.");
                    com.baidu.rtc.logreport.LogReporter.report(com.baidu.rtc.logreport.ReportEvent.OPEN_CAMERA_START,
                            new Object[]{"PCRTCClient-createVideoTrack", videoFps, videoWidth, videoHeight});
                    localVideoSender.capturer.startCapture(captureWidth, captureHeight, videoFps);
                    captureStopped = false;
                }
            }
        });
    }
}
