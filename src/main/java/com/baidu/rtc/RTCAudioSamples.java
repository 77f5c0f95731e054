package com.baidu.rtc;

import java.nio.ByteBuffer;

/**
 * One frame of PCM audio of the RTC engine (recorded, played back or mixed), handed to audio frame observers:
 * format, channel count, sample rate, the sample bytes and their timestamp, and optionally the direct buffer
 * the bytes came from.
 */
public class RTCAudioSamples {
    private final int audioFormat;
    private final int channelCount;
    private final int sampleRate;
    private final byte[] data;
    private final long timestamp;
    private ByteBuffer extBuffer;

    public RTCAudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
        this(audioFormat, channelCount, sampleRate, data, System.nanoTime() / 1000000L);
    }

    public RTCAudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data, long timestamp) {
        this.audioFormat = audioFormat;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.data = data;
        this.timestamp = timestamp;
    }

    /** android.media.AudioFormat encoding (2 for 16-bit PCM). */
    public int getAudioFormat() {
        return audioFormat;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public byte[] getData() {
        return data;
    }

    /** The buffer the samples were read from, when the producer has one. */
    public void setExtBuffer(ByteBuffer extBuffer) {
        this.extBuffer = extBuffer;
    }
}
