package com.dradenor.voice.audio_source.encode;

import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import java.io.FileOutputStream;

/**
 * Turns recorded PCM chunks into the upload/file format (MP3, or raw PCM for the local engine).
 * processData encodes one chunk into encodeBytes, writes it to the file when one is given, and
 * returns the encoded size; endEncode flushes what is left.
 */
public interface IRecordEncoder {
    void setDealType(int dealType);

    void startEncode(int sampleRate);

    int processData(DataEncodeThread.DataTask dataTask, byte[] encodeBytes,
                    OnRecordStatusListener recordStatusListener, FileOutputStream fileOutputStream);

    void endEncode(byte[] encodeBytes, OnRecordStatusListener recordStatusListener,
                   FileOutputStream fileOutputStream);
}
