package com.baidu.homework.testing;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The microphone of a test: silence delivered at the pace of real audio (16 kHz, 16-bit mono: 32 bytes a millisecond).
 * Robolectric's AudioRecord answers every read at once, so a recorder's read loop would spin and pile its buffers up
 * faster than its encoder takes them; a real microphone makes each read wait for its audio. Robolectric resets the
 * source after each test.
 */
public final class Microphone {

    private Microphone() {
    }

    /** Reads from every AudioRecord of this test wait as long as their audio takes to record. */
    public static void silenceInRealTime() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                pace(sizeInBytes);
                return sizeInBytes;
            }

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                pace(sizeInShorts * 2);
                return sizeInShorts;
            }
        });
    }

    private static void pace(int bytes) {
        try {
            Thread.sleep(Math.max(1, bytes / 32));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
