package com.baidu.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A stage of the audio pipeline that takes PCM input buffers and hands out processed output
 * (channel mapping, float conversion...). Configure, then queue input and drain output until
 * ended; flush between streams and reset to release.
 */
public interface AudioProcessor {

    /** Shared empty buffer meaning "no output pending". */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** Configures the processor; returns the output format, or AudioFormat2.NOT_SET when inactive. */
    AudioFormat2 configure(AudioFormat2 inputAudioFormat) throws UnhandledAudioFormatException;

    boolean isActive();

    void queueInput(ByteBuffer inputBuffer);

    void queueEndOfStream();

    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    void reset();

    /** PCM format: sample rate, channel count and encoding (2 = 16-bit, 3 = 8-bit, 4 = float, 0x20000000 = 24-bit, 0x30000000 = 32-bit). */
    final class AudioFormat2 {
        public static final AudioFormat2 NOT_SET = new AudioFormat2(-1, -1, -1);

        public final int sampleRate;
        public final int channelCount;
        public final int encoding;
        /** Bytes of one frame (one sample of every channel), or -1 when the encoding is not PCM. */
        public final int bytesPerFrame;

        public AudioFormat2(int sampleRate, int channelCount, int encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
            int bytesPerSample = bytesPerSample(encoding);
            this.bytesPerFrame = bytesPerSample > 0 && channelCount > 0 ? bytesPerSample * channelCount : -1;
        }

        private static int bytesPerSample(int encoding) {
            switch (encoding) {
                case 3:
                    return 1;
                case 2:
                    return 2;
                case 0x20000000:
                    return 3;
                case 4:
                case 0x30000000:
                    return 4;
                default:
                    return -1;
            }
        }

        @Override
        public String toString() {
            return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + ']';
        }
    }

    /** Thrown when a processor can't handle the given input format. */
    final class UnhandledAudioFormatException extends Exception {
        public UnhandledAudioFormatException(AudioFormat2 inputAudioFormat) {
            super("Unhandled format: " + inputAudioFormat);
        }
    }
}
