/*
 * Turns the raw data bytes of a QR code into text by reading a 4-bit mode indicator and then that
 * mode's payload, again and again, until a terminator appears or fewer than four bits remain.
 * decode owns the loop and the state that crosses segments: the ECI character set used by later
 * byte segments, whether FNC1 affects later alphanumeric segments, and the structured-append
 * sequence and parity. Each segment helper reads from the shared BitReader2 and appends to one
 * StringBuilder, so the text comes out in the same order as the segments. Any malformed field ends
 * decoding with a format DecodeException3.
 */
package com.baidu.media;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <p>Parses the data bits of a QR code into text, one mode segment at a time, and returns a {@link
 * DecodeResult2}.
 */
public final class DecodedBitStreamParser {

    /**
     * Holds 45 characters, and a decoded value is used directly as the index. Digits 0-9 sit at
     * indices 0-9, which is why the numeric decoder can reuse this table for single digits.
     */
    private static final char[] ALPHANUMERIC_CHARS = //
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();
    /**
     * Compared with the 4-bit subset indicator that starts a HANZI segment; any other subset value
     * decodes no characters.
     */
    private static final int GB2312_SUBSET = 1;

    /**
     * Reads segments until the terminator and packs the text, the raw byte segments, the
     * error-correction level string and the structured-append fields into one result. The version
     * only sets how many bits each character count uses; ecLevel is only turned into a string, or
     * passed on as null.
     */
    static DecodeResult2 decode(byte[] bytes,
            Version version,
            DecoderOptions ecLevel,
            Map<DecodeHintType, ?> hints)
            throws DecodeException3 {
        BitReader2 bits = new BitReader2(bytes);
        StringBuilder result = new StringBuilder(50);
        List<byte[]> byteSegments = new ArrayList<>(1);
        // Character set set by an ECI segment; takes precedence over detection
        CharacterSetEci currentCharacterSetEci = null;
        // Stays -1, along with parityData, unless a structured-append header appears; the last
        // such header wins.
        int symbolSequence = -1;
        int parityData = -1;

        // Once set, this stays true for every later alphanumeric segment in the same stream.
        boolean fc1InEffect = false;
        try {
            Mode2 mode;
            do {
                if (bits.remainingBits() < 4) {
                    // Fewer than four bits left: treat as the end of the data
                    mode = Mode2.TERMINATOR;
                } else {
                    mode = Mode2.forBits(bits.readBits(4)); // Takes 4 bits
                }
                switch (mode) {
                    case TERMINATOR:
                        break;
                    case FNC1_FIRST_POSITION:
                    case FNC1_SECOND_POSITION:
                        // FNC1 changes how '%' is read in later alphanumeric segments
                        fc1InEffect = true;
                        break;
                    case STRUCTURED_APPEND:
                        // Checks that both 8-bit fields fit before reading, so a truncated header
                        // fails as a format error.
                        if (bits.remainingBits() < 16) {
                            throw DecodeException3.formatInstance();
                        }
                        // sequence number and parity data
                        symbolSequence = bits.readBits(8);
                        parityData = bits.readBits(8);
                        break;
                    case ECI:
                        // The chosen set stays in force for every later byte segment until another
                        // ECI segment replaces it; an unknown value is rejected.
                        int value = readEciValue(bits);
                        currentCharacterSetEci = CharacterSetEci.getCharacterSetECIByValue(value);
                        if (currentCharacterSetEci == null) {
                            throw DecodeException3.formatInstance();
                        }
                        break;
                    case HANZI:
                        // The 4-bit subset indicator comes first; only the GB2312 subset is decoded
                        int subset = bits.readBits(4);
                        // The width of the count field depends on the version, so the same mode
                        // reads different counts in different symbol sizes.
                        int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
                        if (subset == GB2312_SUBSET) {
                            decodeHanziSegment(bits, result, countHanzi);
                        }
                        break;
                    default:
                        // Remaining modes start with a character count
                        int count = bits.readBits(mode.getCharacterCountBits(version));
                        switch (mode) {
                            case NUMERIC:
                                decodeNumericSegment(bits, result, count);
                                break;
                            case ALPHANUMERIC:
                                decodeAlphanumericSegment(bits, result, count, fc1InEffect);
                                break;
                            case BYTE:
                                decodeByteSegment(bits, result, count, currentCharacterSetEci, byteSegments, hints);
                                break;
                            case KANJI:
                                decodeKanjiSegment(bits, result, count);
                                break;
                            default:
                                throw DecodeException3.formatInstance();
                        }
                        break;
                }
            } while (mode != Mode2.TERMINATOR);
        } catch (IllegalArgumentException iae) {
            // Invalid mode bits
            throw DecodeException3.formatInstance();
        }

        // Passes byteSegments as null when no byte segment was read, and ecLevel as null when none
        // was given.
        return new DecodeResult2(bytes, //
                result.toString(), //
                byteSegments.isEmpty() ? null : byteSegments, //
                ecLevel == null ? null : ecLevel.toString(), //
                symbolSequence, //
                parityData);
    }

    /**
     * Turns a Kanji segment into text by rebuilding one two-byte Shift JIS code per character and
     * decoding the whole buffer at once.
     */
    private static void decodeKanjiSegment(BitReader2 bits,
            StringBuilder result,
            int count) throws DecodeException3 {
        // Each character takes 13 bits
        if (count * 13 > bits.remainingBits()) {
            // A single length check up front means the loop below can read without checking again.
            throw DecodeException3.formatInstance();
        }

        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            // Unpack 13 bits into a two-byte Shift JIS code
            int twoBytes = bits.readBits(13);
            // Splits the 13-bit value into a high byte (value / 0xC0) and a low byte (value %
            // 0xC0). Example: 193 gives (1 << 8) | 1 = 0x0101, which is below 0x1F00, and adding
            // 0x8140 gives 0x8241.
            int assembledTwoBytes = ((twoBytes / 0x0C0) << 8) | (twoBytes % 0x0C0);
            if (assembledTwoBytes < 0x01F00) {
                // Lower range
                assembledTwoBytes += 0x08140;
            } else {
                // Upper range
                assembledTwoBytes += 0x0C140;
            }
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }

        try {
            result.append(new String(buffer, "SJIS"));
        } catch (UnsupportedEncodingException ue) {
            throw DecodeException3.formatInstance();
        }
    }

    /**
     * Reads count raw bytes, decodes them with the chosen charset, and also records the raw bytes,
     * in stream order, in byteSegments.
     */
    private static void decodeByteSegment(BitReader2 bits,
            StringBuilder result,
            int count,
            CharacterSetEci currentCharacterSetEci,
            Collection<byte[]> byteSegments,
            Map<DecodeHintType, ?> hints)
            throws DecodeException3 {
        // The encoding comes from an ECI segment if there was one, otherwise it is guessed
        if (8 * count > bits.remainingBits()) {
            throw DecodeException3.formatInstance();
        }

        byte[] readBytes = new byte[count];
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.readBits(8);
        }

        String encoding;
        if (currentCharacterSetEci == null) {
            // Try to guess encoding
            encoding = CharsetDetector.detect(readBytes, hints);
        } else {
            // The ECI entry's name() is used as the charset name passed to String.
            encoding = currentCharacterSetEci.name();
        }
        try {
            result.append(new String(readBytes, encoding));
        } catch (UnsupportedEncodingException ue) {
            throw DecodeException3.formatInstance();
        }
        // Added only after decoding succeeds; a failed charset lookup throws before the bytes are
        // recorded.
        byteSegments.add(readBytes);
    }

    /**
     * Rejects any index of 45 or more with a format error instead of an array exception.
     */
    private static char toAlphanumericChar(int value) throws DecodeException3 {
        if (value >= ALPHANUMERIC_CHARS.length) {
            throw DecodeException3.formatInstance();
        }
        return ALPHANUMERIC_CHARS[value];
    }

    /**
     * Decodes an alphanumeric segment, and if FNC1 is in effect, rewrites '%' only within the
     * characters this segment appended.
     */
    private static void decodeAlphanumericSegment(BitReader2 bits,
            StringBuilder result,
            int count,
            boolean fc1InEffect) throws DecodeException3 {
        // Read two characters at a time from 11 bits
        int start = result.length();
        while (count > 1) {
            if (bits.remainingBits() < 11) {
                throw DecodeException3.formatInstance();
            }
            // An 11-bit pair is value / 45 and value % 45. Example: 779 gives 17 ('H') and 14
            // ('E'). Values from 2025 up make the first index 45, which throws.
            int nextTwoCharsBits = bits.readBits(11);
            result.append(toAlphanumericChar(nextTwoCharsBits / 45));
            result.append(toAlphanumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }
        if (count == 1) {
            // Read one character from 6 bits
            if (bits.remainingBits() < 6) {
                throw DecodeException3.formatInstance();
            }
            result.append(toAlphanumericChar(bits.readBits(6)));
        }
        if (fc1InEffect) {
            // With FNC1, "%%" stands for '%' and a single '%' for the GS character (0x1D)
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    // After deleting the second '%', the loop moves past the kept one, so "%%%"
                    // becomes "%" followed by GS.
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        // "%%": keep one '%'
                        result.deleteCharAt(i + 1);
                    } else {
                        // Single '%': becomes GS
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    /**
     * Decodes digits in groups: 10 bits for three, 7 for two, 4 for one. Values that are too large
     * for the group are rejected.
     */
    private static void decodeNumericSegment(BitReader2 bits,
            StringBuilder result,
            int count) throws DecodeException3 {
        // Read three numeric characters from ten bits
        while (count >= 3) {
            if (bits.remainingBits() < 10) {
                throw DecodeException3.formatInstance();
            }
            int threeDigitsBits = bits.readBits(10);
            // Ten bits can hold up to 1023, but only 000-999 are valid. Example: 123 appends '1',
            // '2', '3'.
            if (threeDigitsBits >= 1000) {
                throw DecodeException3.formatInstance();
            }
            result.append(toAlphanumericChar(threeDigitsBits / 100));
            result.append(toAlphanumericChar((threeDigitsBits / 10) % 10));
            result.append(toAlphanumericChar(threeDigitsBits % 10));
            count -= 3;
        }
        if (count == 2) {
            // Read two numeric characters from seven bits
            if (bits.remainingBits() < 7) {
                throw DecodeException3.formatInstance();
            }
            int twoDigitsBits = bits.readBits(7);
            // Seven bits can hold up to 127; only 00-99 are valid.
            if (twoDigitsBits >= 100) {
                throw DecodeException3.formatInstance();
            }
            result.append(toAlphanumericChar(twoDigitsBits / 10));
            result.append(toAlphanumericChar(twoDigitsBits % 10));
        } else if (count == 1) {
            // read a numeric character from four bits
            if (bits.remainingBits() < 4) {
                throw DecodeException3.formatInstance();
            }
            int digitBits = bits.readBits(4);
            // Four bits can hold up to 15; only 0-9 are valid.
            if (digitBits >= 10) {
                throw DecodeException3.formatInstance();
            }
            result.append(toAlphanumericChar(digitBits));
        }
    }

    /**
     * Works like the Kanji decoder but uses base 0x60 and GB2312 offsets, and decodes the buffer
     * as GB2312.
     */
    private static void decodeHanziSegment(BitReader2 bits,
            StringBuilder result,
            int count) throws DecodeException3 {
        // Each character takes 13 bits
        if (count * 13 > bits.remainingBits()) {
            throw DecodeException3.formatInstance();
        }

        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            // Unpack 13 bits into a two-byte GB2312 code
            int twoBytes = bits.readBits(13);
            // Example: 97 gives (1 << 8) | 1 = 0x0101, which is below 0xA00, and adding 0xA1A1
            // gives 0xA2A2.
            int assembledTwoBytes = ((twoBytes / 0x060) << 8) | (twoBytes % 0x060);
            if (assembledTwoBytes < 0x00A00) {
                // Lower range
                assembledTwoBytes += 0x0A1A1;
            } else {
                // Upper range
                assembledTwoBytes += 0x0A6A1;
            }
            buffer[offset] = (byte) ((assembledTwoBytes >> 8) & 0xFF);
            buffer[offset + 1] = (byte) (assembledTwoBytes & 0xFF);
            offset += 2;
            count--;
        }

        try {
            result.append(new String(buffer, "GB2312"));
        } catch (UnsupportedEncodingException ue) {
            throw DecodeException3.formatInstance();
        }
    }

    /**
     * The ECI designator is 1, 2 or 3 bytes long, and the leading bits of the first byte give the
     * length. This yields 7, 14 or 21 value bits. Example: 0x81 followed by 0x02 gives (1 << 8) |
     * 2 = 258.
     */
    private static int readEciValue(BitReader2 bits) throws DecodeException3 {
        int firstByte = bits.readBits(8);
        if ((firstByte & 0x080) == 0) {
            // one byte: 0xxxxxxx
            return firstByte & 0x07F;
        }
        if ((firstByte & 0x0C0) == 0x080) {
            // two bytes: 10xxxxxx
            return bits.readBits(8) | ((firstByte & 0x03F) << 8);
        }
        if ((firstByte & 0x0E0) == 0x0C0) {
            // three bytes: 110xxxxx
            return bits.readBits(16) | ((firstByte & 0x01F) << 16);
        }
        // A first byte starting with 111 gives no valid length.
        throw DecodeException3.formatInstance();
    }

}
