package com.baidu.media;

import android.view.SurfaceView;

import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * Per-stream calls identify their stream by the streamId string passed to them.
 */
public interface ZmsPlayerEngine {
    void addAudioRecordListener(AudioEngineListener listener);

    /**
     * createRemoteView and start take the same stream, url, quality and audio-only arguments;
     * start also reports through a StreamResultListener.
     */
    SurfaceView createRemoteView(String streamId, String url, RtcQuality quality, boolean audioOnly);

    SurfaceView[] createSplitViews(String streamId, SplitContent content, String url, RtcQuality quality);

    SurfaceView createView(String streamId, String[] urls);

    void enableAudio(boolean enabled);

    void flush();

    long get();

    long getBufferedPosition();

    long getDuration();

    SurfaceView getLocalView();

    int getState();

    StreamInfo getStreamInfo(String streamId);

    StreamStats getStreamStats(String streamId);

    boolean isLoading();

    boolean isPlaying();

    boolean isPreviewing();

    boolean isPublishing();

    boolean isSourceValid(String streamId);

    void load(ZmsEngineStreamDefinition definition);

    void muteAudio(boolean mute);

    void pausePlayback();

    void prepare();

    void release();

    void reportEvent(String event, int code, String key, String value);

    void reportStats(SdkConfig config, String key, String value, MediaCallback2 callback);

    void reset();

    void resume();

    void setAudioEnabled(boolean enabled);

    void setCachePath(String path);

    void setDataSource(String source);

    void setEngineListener(EngineListener listener);

    void setMuted(boolean audio, boolean video);

    /**
     * setMuted and setMuteAudioVideo both take an audio flag first, then a video flag.
     */
    void setMuteAudioVideo(boolean audio, boolean video);

    void setPlaybackRate(int rate);

    void setPreviewMirror(boolean horizontal, boolean vertical);

    void setRemoteMute(String streamId, boolean mute, RemoteAudioCallback callback);

    void setRemoteTag(String streamId, String tag);

    void setRemoteVolume(String streamId, int volume);

    void setStatsListener(StatsListener listener);

    void setStreamState(boolean enabled, String streamId, int type);

    void setSurfaceView(SurfaceView surfaceView);

    void setTimeStampCallback(ICurrentTimeStampCallback callback);

    void setUserId(String userId);

    /**
     * Marked deprecated, so new callers should not depend on it.
     */
    @Deprecated
    void setVideoEnabled(boolean enabled);

    void setVideoSize(int width, int height, ScreenShotCallback callback);

    void setVolume(int volume);

    void start(String streamId, String url, RtcQuality quality, boolean audioOnly, StreamResultListener listener);

    void startPlayback(String streamId, SplitContent content, String url, RtcQuality quality, StreamCallback callback);

    SurfaceView startPreview();

    void startPublish(PublishConfig config, boolean audio, boolean video);

    void startRecording();

    void stop();

    void stopAudioListener();

    void stopPlayback();

    void stopPreview();

    void stopPublish();

    void stopRecording();

    void switchCamera();

    void takeRemoteScreenShot(String streamId, PlayerCallback callback, String path);
}
