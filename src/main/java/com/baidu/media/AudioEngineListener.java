package com.baidu.media;

/**
 * Listener of the audio capture a player/publisher engine runs for the local user: start result,
 * the raw captured PCM and the sound levels of the local and remote streams.
 */
public interface AudioEngineListener {

    /** Capture started. */
    void onStartSucess();

    /** Capture could not start; extParams describes the failure. */
    void onStartError(String extParams);

    /** One block of captured PCM with its format and engine extras. */
    void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int bitDepth, int type, String extParams);

    /** Sound level of the local stream. */
    void onSelfSoundLevel(String streamId, float soundLevel);

    /** Sound levels of the remote streams. */
    void onOthersSoundLevel(SoundLevelBean[] soundLevels);
}
