package com.dradenor.voice.audio_source.recorder;

/**
 * A voice recorder: starts and stops capture, can be paused, fed with externally captured PCM
 * (soundFeedWithCustomAudio) and reports its progress to an {@link OnRecordStatusListener}.
 */
public interface IAudioRecorder {
    void start() throws Exception;

    void stop();

    /** Stops and discards what was recorded. */
    void cancel();

    void pause();

    void resume();

    boolean isRecording();

    /** Current input volume, in the range up to {@link #getMaxVolume()}. */
    int getVolume();

    int getMaxVolume();

    /** How the recorded data is processed (encoding/output mode of the implementation). */
    void setDealType(int dealType);

    /** Feeds PCM captured elsewhere instead of reading the microphone. */
    void soundFeedWithCustomAudio(short[] buffer, int size);

    void setOnRecordStatusListener(OnRecordStatusListener listener);
}
