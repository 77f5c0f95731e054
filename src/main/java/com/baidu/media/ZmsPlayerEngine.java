package com.baidu.media;

import android.view.SurfaceView;

import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * The classroom's stream engine as the room's stream presenter drives it (implemented by
 * RtcStreamManager and by LivePublisher, its asynchronous variant): init through reportStats, the
 * local preview and publishing, subscribing remote streams (RTC, CDN/RTMP, split teacher
 * streams), muting, and the engine state. Per-stream calls identify their stream by its id.
 */
public interface ZmsPlayerEngine {

    // ---------------------------------------------------------------- engine

    /** Initializes the engine with the room settings and the stream / signal server addresses. */
    void reportStats(SdkConfig config, String apiServer, String msgServer, MediaCallback2 callback);

    void setPlayerListener(PlayerListener2 listener);

    /** Receives the fluency monitor data of the teacher's stream. */
    void setStatusListener(ResultCallback7 listener);

    void setUserId(String userId);

    int getState();

    boolean isLoading();

    boolean isPlaying();

    boolean isStopped();

    /** Whether the local devices (camera and microphone) are open. */
    boolean isReleased();

    void prepare();

    void resume();

    void pausePlayback();

    void stop();

    void reset();

    void release();

    long get();

    long getDuration();

    long getBufferedPosition();

    void setPlaybackRate(int rate);

    void setTimeStampCallback(ICurrentTimeStampCallback callback);

    void reportEvent(String event, int code, String key, String value);

    // ---------------------------------------------------------------- local preview and publish

    SurfaceView startPreview();

    void stopPreview();

    SurfaceView getSurfaceView();

    void setSurfaceView(SurfaceView surfaceView);

    void switchCamera();

    /** Takes a picture of the local preview at the given size. */
    void setVideoSize(int width, int height, ScreenShotCallback callback);

    /** Starts publishing the local stream from the given source. */
    void setStreamSource(StreamSource source, boolean pushAudio, boolean forcePush);

    /** Stops publishing the local stream. */
    void enableAudio();

    void stopPublish();

    /** Connects the raised hand (link mic): creates / connects the push stream. */
    void flush();

    /** Releases the temporary audio-only output. */
    void startRecording();

    /** Mutes the local microphone in the published stream. */
    void setMuted(boolean mute, boolean publishing);

    void setMute(boolean mute);

    void setLooping(boolean looping);

    void setVolume(int volume);

    void setAudioEnabled(boolean enabled);

    void setVideoEnabled(boolean enabled);

    // ---------------------------------------------------------------- microphone listener

    void addAudioRecordListener(AudioEngineListener listener);

    void stopAudioListener();

    /** Stops the periodic sound level reports. */
    void muteAudio();

    // ---------------------------------------------------------------- remote streams

    void setCachePath(String streamId);

    boolean isSourceValid(String streamId);

    SubscriptionState getStreamInfo(String streamId);

    RenderMetrics createSource(String streamId);

    SurfaceView createRemoteView(String streamId, String sessionId, RtcQuality quality, boolean cdn);

    void startPlayback(String streamId, String sessionId, RtcQuality quality, boolean cdn, SubscribeCallback callback);

    SurfaceView setupRender(String streamId, String[] urls);

    SurfaceView[] getRemoteSurfaceViews(String streamId, SplitContent splitContent, String sessionId, RtcQuality quality);

    void openStream(String streamId, SplitContent splitContent, String sessionId, RtcQuality quality, StreamCallback callback);

    /** Switches the teacher's stream to another definition. */
    void load(ZmsEngineStreamDefinition definition);

    /** Mutes the audio pulled from a link-mic stream. */
    void setDataSource(String streamId);

    /** Mutes or unmutes audio (type 1) or video (type 2) of one remote stream. */
    void setStreamState(boolean mute, String streamId, int type);

    /** Mutes or unmutes the video of every remote stream, the teacher's only when includeTeacher. */
    void setMuteAudioVideo(boolean mute, boolean includeTeacher);

    /** Mutes or unmutes the audio of every remote stream, the teacher's only when includeTeacher. */
    void setPreviewMirror(boolean mute, boolean includeTeacher);

    void setRemoteMute(String streamId, boolean mute, RemoteAudioCallback callback);

    void setRemoteVolume(String streamId, int volume);

    /** Switches the audio track (rid) of a remote stream. */
    void setRemoteTag(String rid, String streamId);

    void takeRemoteScreenShot(String streamId, PlayerCallback callback, String path);
}
