/*
 * Scans a protobuf message's bytes field by field for one boolean tag and skips every other field
 * by its wire type. A one-element int array serves as the shared read cursor, so decodeFlag,
 * skipField, advance and readVarint all move the same position. Truncated, malformed or
 * unknown-wire-type input ends in an IOException.
 */
package com.baidu.media;

import java.io.IOException;

/**
 * Reads single values out of protobuf-encoded bytes without a generated message class.
 */
public final class BytesDecoder {
    private static final int WIRE_VARINT = 0;
    private static final int WIRE_FIXED64 = 1;
    private static final int WIRE_LENGTH_DELIMITED = 2;
    private static final int WIRE_START_GROUP = 3;
    private static final int WIRE_END_GROUP = 4;
    private static final int WIRE_FIXED32 = 5;

    private BytesDecoder() {
    }

    /**
     * Returns the boolean stored under the given tag (field number << 3 | wire type 0), the last
     * one if it occurs more than once, or false when the tag is absent.
     *
     * @throws IOException when the bytes are not a well-formed message
     */
    public static boolean decodeFlag(byte[] data, int tag) throws IOException {
        boolean result = false;
        if (data == null) {
            return false;
        }
        // The cursor is an array so the helpers can advance it in place, since Java has no
        // out-parameter for an int.
        int[] pos = {0};
        while (pos[0] < data.length) {
            int currentTag = (int) readVarint(data, pos);
            // A match reads its value as a varint and keeps scanning, so a later repeat overrides
            // an earlier one; e.g. tag 8 (field 1, varint) in bytes 08 01 gives true, and 08 00
            // gives false.
            if (currentTag == tag) {
                result = readVarint(data, pos) != 0;
                continue;
            }
            skipField(data, pos, currentTag);
        }
        return result;
    }

    private static void skipField(byte[] data, int[] pos, int tag) throws IOException {
        // The low three bits of the tag are the wire type, which alone tells how many bytes the
        // field's value spans.
        switch (tag & 7) {
            case WIRE_VARINT:
                readVarint(data, pos);
                break;
            case WIRE_FIXED64:
                advance(data, pos, 8);
                break;
            case WIRE_LENGTH_DELIMITED:
                long length = readVarint(data, pos);
                // A length read as a long can exceed int range, so such values are rejected before
                // the narrowing cast.
                if (length < 0 || length > Integer.MAX_VALUE) {
                    throw new IOException("Negative or too large length.");
                }
                advance(data, pos, (int) length);
                break;
            case WIRE_START_GROUP:
                // Nested fields are skipped recursively until a tag with the end-group wire type;
                // running out of bytes first is an error.
                while (true) {
                    if (pos[0] >= data.length) {
                        throw new IOException("Unterminated group.");
                    }
                    int inner = (int) readVarint(data, pos);
                    if ((inner & 7) == WIRE_END_GROUP) {
                        break;
                    }
                    skipField(data, pos, inner);
                }
                break;
            case WIRE_FIXED32:
                advance(data, pos, 4);
                break;
            default:
                throw new IOException("Invalid wire type: " + (tag & 7));
        }
    }

    private static void advance(byte[] data, int[] pos, int count) throws IOException {
        // Compared against the remaining bytes rather than pos plus count, so a huge count cannot
        // overflow the int sum.
        if (count > data.length - pos[0]) {
            throw new IOException("Truncated message.");
        }
        pos[0] += count;
    }

    private static long readVarint(byte[] data, int[] pos) throws IOException {
        long result = 0;
        // At most ten bytes are read (shifts 0 to 63); a tenth byte that still has its
        // continuation bit makes the varint malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw new IOException("Truncated message.");
            }
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint.");
    }
}
