/*
 * Splits an interleaved byte stream into per-block arrays. The layout's groups set the block count
 * and lengths, and bytes are dealt round-robin across all blocks, one row at a time. Blocks longer
 * than the first get their extra byte where the first block's group size ends.
 */
package com.baidu.media;

public final class ByteDeinterleaver {
    private final byte[] data;
    private final int index;

    private ByteDeinterleaver(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    byte[] getData() {
        return this.data;
    }

    int getIndex() {
        return this.index;
    }

    static ByteDeinterleaver[] deinterleave(byte[] rawBytes, Version version, DecoderOptions decoderOptions) {
        // The input must be exactly version.getSize() bytes, and at least one block must exist
        // because blocks[0] is read below.
        if (rawBytes.length != version.getSize()) {
            throw new IllegalArgumentException();
        }
        Version.Layout layout = version.getLayout(decoderOptions);
        Version.Group[] groups = layout.getGroups();
        int total = 0;
        for (Version.Group group : groups) {
            total += group.getCount();
        }
        ByteDeinterleaver[] blocks = new ByteDeinterleaver[total];
        int blockCount = 0;
        for (Version.Group group : groups) {
            for (int j = 0; j < group.getCount(); j++) {
                int size = group.getSize();
                // Each block is layout padding plus its group size long; getIndex later returns
                // that group size.
                blocks[blockCount] = new ByteDeinterleaver(size, new byte[layout.getPadding() + size]);
                blockCount++;
            }
        }
        // blocks after the last one of full length are one byte shorter
        int length = blocks[0].data.length;
        int last = total - 1;
        while (last >= 0 && blocks[last].data.length != length) {
            last--;
        }
        // This counts the leading blocks whose length matches the first; the rest take an extra
        // byte. For sizes 2 and 3 with padding 1, lengths are 3 and 4 and shorterBlocks is 1.
        // Seven bytes then land in b0[0], b1[0], b0[1], b1[1], b1[2], b0[2] and b1[3].
        int shorterBlocks = last + 1;
        int padding = length - layout.getPadding();
        int row = 0;
        int offset = 0;
        while (row < padding) {
            int block = 0;
            while (block < blockCount) {
                blocks[block].data[row] = rawBytes[offset];
                block++;
                offset++;
            }
            row++;
        }
        int block = shorterBlocks;
        while (block < blockCount) {
            blocks[block].data[padding] = rawBytes[offset];
            block++;
            offset++;
        }
        int length2 = blocks[0].data.length;
        while (padding < length2) {
            int current = 0;
            while (current < blockCount) {
                // Longer blocks write one slot further on, since their extra byte was already
                // placed.
                int target = padding + (current < shorterBlocks ? 0 : 1);
                blocks[current].data[target] = rawBytes[offset];
                current++;
                offset++;
            }
            padding++;
        }
        return blocks;
    }
}
