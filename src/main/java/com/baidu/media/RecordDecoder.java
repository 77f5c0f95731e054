/*
 * Decodes a binary record made of size-prefixed boxes into a DecodedRecord holding one or two
 * entries. decode chooses a path by a signature at byte offset 4. On a match, findPayload walks
 * the top-level boxes to a container and hands it to parseChunks; otherwise parseChunks reads the
 * buffer directly. parseChunks checks a version and optionally inflates the body, then
 * parseEntries walks the inner boxes and decodes each matching one with parseEntry. Malformed
 * input yields null: each check returns null, and an out-of-bounds array read is caught in decode.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.zip.Inflater;

public final class RecordDecoder {
    @Nullable
    private static ArrayList<DecodedRecord.Entry> parseChunks(ParsableByteArray2 data) {
        if (data.readVersion() != 0) {
            return null;
        }
        data.skip(7);
        int type = data.readInt();
        if (type == 1684433976) {
            ParsableByteArray2 decompressed = new ParsableByteArray2();
            // The true argument selects raw deflate data with no zlib header. end() in the finally
            // frees the inflater's native memory even if inflating throws.
            Inflater inflater = new Inflater(true);
            boolean success;
            try {
                success = BinarySearchUtil.inflate(data, decompressed, inflater);
            } finally {
                inflater.end();
            }
            if (!success) {
                return null;
            }
            // From here, parsing continues on the decompressed buffer.
            data = decompressed;
        } else if (type != 1918990112) {
            return null;
        }
        return parseEntries(data);
    }

    @Nullable
    public static DecodedRecord decode(byte[] bytes, int i) {
        ArrayList<DecodedRecord.Entry> entries;
        ParsableByteArray2 data = new ParsableByteArray2(bytes);
        try {
            if (isMagicMatch(data)) {
                entries = findPayload(data);
            } else {
                entries = parseChunks(data);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            entries = null;
        }
        if (entries == null) {
            return null;
        }
        switch (entries.size()) {
            case 1:
                return new DecodedRecord(entries.get(0), i);
            case 2:
                return new DecodedRecord(entries.get(0), entries.get(1), i);
            default:
                return null;
        }
    }

    /**
     * Peeks at the int at offset 4 and rewinds to 0, so both decode paths start from the beginning
     * of the buffer.
     */
    private static boolean isMagicMatch(ParsableByteArray2 data) {
        data.skip(4);
        int magic = data.readInt();
        data.setPosition(0);
        return magic == 1886547818;
    }

    @Nullable
    private static ArrayList<DecodedRecord.Entry> parseEntries(ParsableByteArray2 data) {
        // Each box starts with its total size, counted from the box start, followed by a type tag.
        // Only one tag is decoded; other boxes are skipped by jumping to the next one.
        ArrayList<DecodedRecord.Entry> result = new ArrayList<>();
        int pos = data.getPosition();
        int limit = data.getLimit();
        while (pos < limit) {
            int next = pos + data.readInt();
            // next <= pos rejects a size of zero or less, which would loop forever, as well as int
            // overflow; next > limit rejects a box that runs past the data.
            if (next <= pos || next > limit) {
                return null;
            }
            if (data.readInt() == 1835365224) {
                DecodedRecord.Entry entry = parseEntry(data);
                if (entry == null) {
                    return null;
                }
                result.add(entry);
            }
            data.setPosition(next);
            pos = next;
        }
        return result;
    }

    /**
     * Maps zigzag codes back to signed values: 0 to 0, 1 to -1, 2 to 1, 3 to -2, 4 to 2. For 3:
     * -(3 & 1) is -1, 3 >> 1 is 1, and -1 ^ 1 is -2.
     */
    private static int zigzagDecode(int value) {
        return -(value & 1) ^ (value >> 1);
    }

    @Nullable
    private static ArrayList<DecodedRecord.Entry> findPayload(ParsableByteArray2 data) {
        // Skips the 8-byte header whose signature isMagicMatch checked, then scans the following
        // boxes for either of two container tags; returns null if neither is found.
        data.skip(8);
        int pos = data.getPosition();
        int limit = data.getLimit();
        while (pos < limit) {
            int next = pos + data.readInt();
            if (next <= pos || next > limit) {
                return null;
            }
            int type = data.readInt();
            if (type == 2037673328 || type == 1836279920) {
                data.get(next);
                return parseChunks(data);
            }
            data.setPosition(next);
            pos = next;
        }
        return null;
    }

    @Nullable
    private static DecodedRecord.Entry parseEntry(ParsableByteArray2 data) {
        // The value table holds at most 10000 floats, and all later row indices point into it.
        int length = data.readInt();
        if (length < 0 || length > 10000) {
            return null;
        }
        float[] values = new float[length];
        for (int i = 0; i < length; i++) {
            values[i] = data.readFloat();
        }
        int rowCount = data.readInt();
        if (rowCount < 0 || rowCount > 32000) {
            return null;
        }
        double log2 = Math.log(2.0d);
        // Bits per delta are ceil(log2(2 * length)), enough for a zigzag delta spanning the table;
        // for example, length 100 gives ceil(log2 200) = 8 bits.
        int valueBits = (int) Math.ceil(Math.log(length * 2.0d) / log2);
        // Bit reading starts at the byte right after the float table.
        BitReader reader = new BitReader(data.getData());
        reader.setPosition(data.getPosition() * 8);
        float[] table = new float[rowCount * 5];
        int cursor = 0;
        int[] prevRow = new int[5];
        // Builds rowCount rows of 5 floats. Each column's index is that column's index in the
        // previous row plus a zigzag delta, starting from 0. Example: a previous index of 10 and
        // code 3 give delta -2 and index 8.
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < 5; c++) {
                int delta = zigzagDecode(reader.readBits(valueBits));
                int index = prevRow[c] + delta;
                if (index >= length || index < 0) {
                    return null;
                }
                table[cursor++] = values[index];
                prevRow[c] = index;
            }
        }
        // align to the next byte boundary
        reader.setPosition((reader.getBitPosition() + 7) & -8);
        // Read after the alignment above; for example, bit position 8195 rounds up to 8200 first.
        // A 32-bit value with its top bit set comes back negative and is rejected below.
        int segmentCount = reader.readBits(32);
        // each segment header takes 48 bits, so the count cannot exceed what is left
        long remainingBits = data.getLimit() * 8L - reader.getBitPosition();
        if (segmentCount < 0 || segmentCount > remainingBits / 48) {
            return null;
        }
        DecodedRecord.Segment[] segments = new DecodedRecord.Segment[segmentCount];
        for (int s = 0; s < segmentCount; s++) {
            int category = reader.readBits(8);
            int extra = reader.readBits(8);
            int pointCount = reader.readBits(32);
            if (pointCount < 0 || pointCount > 128000) {
                return null;
            }
            // Row indices use ceil(log2(2 * rowCount)) bits, for example 11 bits for 1000 rows.
            int indexBits = (int) Math.ceil(Math.log(rowCount * 2.0d) / log2);
            float[] coords = new float[pointCount * 3];
            float[] attrs = new float[pointCount * 2];
            // rowIndex restarts at 0 for each segment and accumulates zigzag deltas across that
            // segment's points, so each point is coded relative to the one before it.
            int rowIndex = 0;
            for (int p = 0; p < pointCount; p++) {
                rowIndex += zigzagDecode(reader.readBits(indexBits));
                if (rowIndex < 0 || rowIndex >= rowCount) {
                    return null;
                }
                // Each point copies the first three floats of its row into coords and the last two
                // into attrs.
                int srcBase = rowIndex * 5;
                int dstBase = p * 3;
                coords[dstBase + 0] = table[srcBase + 0];
                coords[dstBase + 1] = table[srcBase + 1];
                coords[dstBase + 2] = table[srcBase + 2];
                int attrBase = p * 2;
                attrs[attrBase + 0] = table[srcBase + 3];
                attrs[attrBase + 1] = table[srcBase + 4];
            }
            DecodedRecord.Segment seg = new DecodedRecord.Segment(category, coords, attrs, extra);
            segments[s] = seg;
        }
        return new DecodedRecord.Entry(segments);
    }
}
