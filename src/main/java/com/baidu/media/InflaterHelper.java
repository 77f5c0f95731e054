package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Small helpers of the media extractors: null checks, a locale-independent String.format, the CRC-8
 * of frame headers and the PCM encoding for a bit depth.
 */
public final class InflaterHelper {

    /** Shared empty array, e.g. to reset a scratch buffer without allocating. */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /** PCM encodings (same values as the player's encoding constants). */
    private static final int ENCODING_INVALID = 0;
    private static final int ENCODING_PCM_8BIT = 3;
    private static final int ENCODING_PCM_16BIT = 2;
    private static final int ENCODING_PCM_24BIT = 0x20000000;
    private static final int ENCODING_PCM_32BIT = 0x30000000;

    private InflaterHelper() {
    }

    /** Returns reference typed as non-null, without checking; for values the caller knows are set. */
    @SuppressWarnings("NullAway")
    public static <T> T castNonNull(@Nullable T reference) {
        return reference;
    }

    /** Returns reference, throwing NullPointerException when it is null. */
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T requireNonNull(@Nullable T reference) {
        return checkNotNull(reference);
    }

    /** String.format with a fixed locale, so decimals always use '.'. */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * CRC-8 (polynomial 0x07, most significant bit first) of bytes[start, end), continuing from
     * initialValue.
     */
    public static int checksum(byte[] bytes, int start, int end, int initialValue) {
        int crc = initialValue & 0xFF;
        for (int i = start; i < end; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    /** PCM encoding for a sample bit depth of 8, 16, 24 or 32; any other depth is invalid (0). */
    public static int getPcmEncoding(int bitDepth) {
        switch (bitDepth) {
            case 8:
                return ENCODING_PCM_8BIT;
            case 16:
                return ENCODING_PCM_16BIT;
            case 24:
                return ENCODING_PCM_24BIT;
            case 32:
                return ENCODING_PCM_32BIT;
            default:
                return ENCODING_INVALID;
        }
    }
}
