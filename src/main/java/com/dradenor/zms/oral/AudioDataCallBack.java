package com.dradenor.zms.oral;

/**
 * Receives the PCM buffers captured by SimpleAudioUtil, and its capture errors.
 */
public interface AudioDataCallBack {
    /**
     * @param pcmBuffer     a fresh array holding exactly the captured bytes
     * @param offsetInBytes start of the data in pcmBuffer
     * @param lengthInBytes number of captured bytes
     * @param offset        bytes captured before this buffer since startRecording
     */
    void onAudioData(byte[] pcmBuffer, int offsetInBytes, int lengthInBytes, int offset);

    void onRecordError(String errorCode);
}
