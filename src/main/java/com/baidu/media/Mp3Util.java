package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * MP3
 */
public final class Mp3Util {

    public static final class FrameHeader {

        /**
         * Raw two-bit version field: 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5; 1 is reserved and
         * rejected.
         */
        public int version;
        @Nullable public String mimeType;
        public int sampleRate;
        public int channelCount;
        public int bitrate;
        public int samplesPerFrame;
        public int frameSize;

        /**
         * Parses the fields in a MP1, MP2 or MP3 frame header.
         *
         * @param headerData The frame header to parse.
         * @return Boolean success
         */
        public boolean parseHeader(int headerData) {
            if (!hasSyncWord(headerData)) {
                return false;
            }
            int version = (headerData >>> 19) & 3;
            if (version == 1) {
                return false;
            }

            // The layer field is inverted: 3 is layer I, 2 layer II, 1 layer III, 0 reserved.
            int layerIndex = (headerData >>> 17) & 3;
            if (layerIndex == 0) {
                return false;
            }
    
            int bitrateIndex = (headerData >>> 12) & 0xF;
            if (bitrateIndex == 0 || bitrateIndex == 0xF) {
                // Disallow "free" bitrate.
                return false;
            }
            int sampleRateIndex = (headerData >>> 10) & 3;
            if (sampleRateIndex == 3) {
                return false;
            }
            // Fields are only written past this point, so a rejected header leaves the previous
            // values in place.
            this.version = version;
            this.mimeType = mimeTypes[3 - layerIndex];
            this.sampleRate = sampleRatesV1[sampleRateIndex];
    
            // Example: index 0 gives 44100 Hz for MPEG-1, 22050 for MPEG-2 and 11025 for MPEG-2.5.
            if (version == 2) {
                this.sampleRate /= 2;
            } else if (version == 0) {
                this.sampleRate /= 4;
            }
            int paddingBit = (headerData >>> 9) & 1;

            this.samplesPerFrame = samplesPerFrameFor(version, layerIndex);
            if (layerIndex == 3) {  // layer I
              // Tables start at bitrate index 1 because 0 and 15 were rejected, hence the minus
              // one; each holds 14 rates.
              this.bitrate =
                  version == MPEG_VERSION_1 ? bitrateV1L1[bitrateIndex - 1] : bitrateV2L2[bitrateIndex - 1];
              this.frameSize = (12 * this.bitrate / this.sampleRate + paddingBit) * 4;
            } else {
              int bitrate;
              if (version == MPEG_VERSION_1) {
                bitrate = layerIndex == 2 ? bitrateV1L2[bitrateIndex - 1] : bitrateV1L3[bitrateIndex - 1];
              } else { // version 2
                bitrate = bitrateV2L3[bitrateIndex - 1];
              }
              this.bitrate = bitrate;
              if (version == MPEG_VERSION_1) {
                // Integer division truncates; e.g. 128000 bit/s at 44100 Hz gives 144 * 128000 /
                // 44100 = 417, plus the padding byte.
                this.frameSize = 144 * this.bitrate / this.sampleRate + paddingBit;
              } else { // version 2
                // MPEG-2 layers II and III have a half-sized granule
                this.frameSize = (layerIndex == 1 ? 72 : 144) * this.bitrate / this.sampleRate + paddingBit;
              }
            }

            // Channel mode 3 is single channel; every other mode carries two.
            this.channelCount = ((headerData >> 6) & 3) == 3 ? 1 : 2;
            return true;
        }
    }

    private static final String[] mimeTypes = new String[] {
        "audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] sampleRatesV1 = new int[] {44100, 48000, 32000};

    private static final int[] bitrateV1L1 =
        new int[] {32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000,
            352000, 384000, 416000, 448000};
    
    private static final int[] bitrateV2L2 =
        new int[] {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000,
            176000, 192000, 224000, 256000};
    
    private static final int[] bitrateV1L2 =
        new int[] {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000,
            224000, 256000, 320000, 384000};
    private static final int[] bitrateV1L3 =
        new int[] {32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000,
            224000, 256000, 320000};
    
    private static final int[] bitrateV2L3 =
        new int[] {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000,
            128000, 144000, 160000};

    private static final int MPEG_VERSION_1 = 3;

    /** Returns the number of samples per frame for the given MPEG audio parameters. */
    private static int samplesPerFrameFor(int version, int layerIndex) {
        switch (layerIndex) {
          case 1: // layer == 3
            return version == MPEG_VERSION_1 ? 1152 : 576;
          case 2: // layer == 2
            return 1152;
          case 3: // layer == 1
            return 384;
          default:
            // Callers reject layerIndex 0 before calling, so they never reach this.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns whether the top 11 bits of {@code header} are the synchronization word for an MPEG
     * audio frame.
     *
     * @param header The MPEG frame header.
     * @return Whether the header starts with a valid MPEG audio synchronization word.
     */
    private static boolean hasSyncWord(int header) {
        // Compared after masking, so the int mask being negative does not matter.
        return (header & 0xFFE00000) == 0xFFE00000;
    }

    /**
     * Get the frame size in the bytes, -1 if it an invalid frame header.
     *
     * <p>Valid synchronization words (11 bits) are: 0xFF (bits 0..7) 0xE0 (bits 8..10).
     *
     * @param h The MPEG frame header to decode.
     * @return Size of the frame in bytes, or -1 if the given integer is not a valid frame header.
     */
    public static int getFrameSize(int h) {
        if (!hasSyncWord(h)) {
            return -1;
        }
        // Repeats parseHeader's checks and arithmetic; both must stay in step so they agree on
        // which headers are valid and how long frames are.
        int version = (h >>> 19) & 3;
        if (version == 1) {
            return -1;
        }
        int layerIndex = (h >>> 17) & 3;
        if (layerIndex == 0) {
            return -1;
        }
        int bitrateIndex = (h >>> 12) & 0xF;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // Disallow "free" bitrate.
            return -1;
        }
        int sampleRateIndex = (h >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        int sampleRate = sampleRatesV1[sampleRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            // version == 0
            sampleRate /= 4;
        }
        int paddingBit = (h >>> 9) & 1;
        if (layerIndex == 3) { // layer I
            int bitrate = version == MPEG_VERSION_1 ? bitrateV1L1[bitrateIndex - 1]
                : bitrateV2L2[bitrateIndex - 1];
            return (12 * bitrate / sampleRate + paddingBit) * 4;
        } else { // layer II or III
            int bitrate;
            if (version == MPEG_VERSION_1) {
                bitrate = layerIndex == 2 ? bitrateV1L2[bitrateIndex - 1] : bitrateV1L3[bitrateIndex - 1];
            } else { // version 2
                bitrate = bitrateV2L3[bitrateIndex - 1];
            }
            if (version == MPEG_VERSION_1) {
                return 144 * bitrate / sampleRate + paddingBit;
            } else { // version 2
                // MPEG-2 layers II and III have a half-sized granule
                return (layerIndex == 1 ? 72 : 144) * bitrate / sampleRate + paddingBit;
            }
        }
    }

    /**
     * Get the number of audio samples contained in the frame header, -1 if it an invalid frame
     * header.
     *
     * <p>Valid synchronization words (11 bits) are: 0xFF (bits 0..7) 0xE0 (bits 8..10).
     *
     * @param h The MPEG frame header to decode.
     * @return Size of the frame in samples, or -1 if the given integer is not a valid frame header.
     */
    public static int getSamplesPerFrame(int h) {
        // Validates bitrate and sample rate too, so it returns -1 for exactly the headers
        // getFrameSize rejects.
        if (!hasSyncWord(h)) {
            return -1;
        }
        int version = (h >>> 19) & 3;
        if (version == 1) {
            return -1;
        }
        int layerIndex = (h >>> 17) & 3;
        if (layerIndex == 0) {
            return -1;
        }
        int bitrateIndex = (h >>> 12) & 0xF;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // Disallow "free" bitrate.
            return -1;
        }
        int sampleRateIndex = (h >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        return samplesPerFrameFor(version, layerIndex);
    }
}
