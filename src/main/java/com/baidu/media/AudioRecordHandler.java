/*
 * Callback interface for audio capture: raw recorded buffers with their format and source, sound
 * levels for self and others, and the outcome of starting.
 */
package com.baidu.media;

public interface AudioRecordHandler {
    void onAudioRecordCallback(byte[] data, int length, int sampleRate, int channels, int bitsPerSample, String source);

    void onOthersSoundLevel(SoundLevelBean[] soundLevels);

    void onSelfSoundLevel(String id, float level);

    void onStartError(String message);

    void onStartSucess();
}
