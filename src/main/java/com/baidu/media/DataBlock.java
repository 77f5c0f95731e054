/*
 * Splits an interleaved codeword stream into per-block arrays, each holding its data codewords
 * followed by its error-correction codewords. Block sizes come from the version's block groups.
 * Bytes are dealt round-robin across the blocks, one column at a time, and the number of bytes
 * consumed must equal the input length exactly.
 */
package com.baidu.media;

public final class DataBlock {
    private final int numDataBytes;
    private final byte[] codewords;

    private DataBlock(int numDataBytes, byte[] codewords) {
        this.numDataBytes = numDataBytes;
        this.codewords = codewords;
    }

    /**
     * Needs at least one block group with a positive count, because result[0] is read. An input
     * that is too short throws ArrayIndexOutOfBoundsException before the length check is reached.
     */
    static DataBlock[] deinterleave(byte[] rawCodewords, SymbolVersion version) {
        SymbolVersion.ErrorCorrectionBlocks ecBlocks = version.getErrorCorrectionBlocks();

        int totalBlocks = 0;
        SymbolVersion.BlockGroup[] ecBlockArray = ecBlocks.getBlockGroups();
        for (SymbolVersion.BlockGroup ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.getCount();
        }

        DataBlock[] result = new DataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (SymbolVersion.BlockGroup ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.getCount(); i++) {
                int numDataBytes = ecBlock.getDataCodewords();
                int numBlockCodewords = ecBlocks.getEcCodewordsPerBlock() + numDataBytes;
                result[numResultBlocks++] = new DataBlock(numDataBytes, new byte[numBlockCodewords]);
            }
        }

        // Example: two blocks, each with 3 data and 2 error-correction codewords, give 3 here.
        // Columns 0-1 take 4 bytes, column 2 takes 2, and columns 3-4 take 4, for 10 in total.
        int dataCodewordsPerBlock = result[0].codewords.length - ecBlocks.getEcCodewordsPerBlock();
        int longerBlocksStartAt = dataCodewordsPerBlock - 1;
        int rawCodewordsOffset = 0;
        for (int i = 0; i < longerBlocksStartAt; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
            }
        }

        boolean specialVersion = version.getVersionNumber() == 24;
        // Version 24 fills the last data column in only the first 8 blocks; every other version
        // fills it in all blocks.
        int numLongerBlocks = specialVersion ? 8 : numResultBlocks;

        for (int j = 0; j < numLongerBlocks; j++) {
            result[j].codewords[longerBlocksStartAt] = rawCodewords[rawCodewordsOffset++];
        }

        int max = result[0].codewords.length;
        for (int i = dataCodewordsPerBlock; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                // For version 24 the block order starts at index 8 and wraps around, and blocks
                // past index 7 are written one column earlier.
                int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
                int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
                result[jOffset].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
            }
        }

        if (rawCodewordsOffset != rawCodewords.length) {
            throw new IllegalArgumentException();
        }

        return result;
    }

    byte[] getCodewords() {
        return codewords;
    }

    int getNumDataBytes() {
        return numDataBytes;
    }
}
