package com.baidu.homework.testing;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The microphone of a test: silence delivered at the pace of real audio (16 kHz, 16-bit mono: 32 bytes a millisecond).
 * Robolectric's AudioRecord answers every read at once, so a recorder's read loop would spin and pile its buffers up
 * faster than its encoder takes them; a real microphone makes each read wait for its audio. Robolectric resets the
 * source after each test. {@link #recorders()} names the AudioRecords that have read from it, so that a test can see
 * that they stop.
 */
public final class Microphone {

    private static final Set<AudioRecord> RECORDERS = new CopyOnWriteArraySet<>();

    private Microphone() {
    }

    /** Reads from every AudioRecord of this test wait as long as their audio takes to record. */
    public static void silenceInRealTime() {
        RECORDERS.clear();
        ShadowAudioRecord.AudioRecordSource silence = new ShadowAudioRecord.AudioRecordSource() {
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
        };
        ShadowAudioRecord.setSourceProvider(record -> {
            RECORDERS.add(record);
            return silence;
        });
    }

    /** The AudioRecords that have read from the microphone since {@link #silenceInRealTime()}. */
    public static Set<AudioRecord> recorders() {
        return RECORDERS;
    }

    private static void pace(int bytes) {
        try {
            Thread.sleep(Math.max(1, bytes / 32));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
