package com.baidu.media;

/**
 * Reads Data Matrix codewords, corrects each interleaved block on its own, then rebuilds the data
 * in reading order.
 */
public final class InterleavedDecoder {

    private final ReedSolomonDecoder rsDecoder;

    public InterleavedDecoder() {
        this.rsDecoder = new ReedSolomonDecoder(GaloisField.DATA_MATRIX_FIELD);
    }

    /**
     * Every codeword after numDataCodewords counts as error correction. Only data bytes are
     * written back, and an uncorrectable block becomes LightweightException.
     */
    private void correctErrors(byte[] codewordBytes, int numDataCodewords)
            throws LightweightException {
        int numCodewords = codewordBytes.length;
        // First read into an array of ints
        int[] codewordsInts = new int[numCodewords];
        for (int i = 0; i < numCodewords; i++) {
            // The mask keeps values unsigned, so byte -1 becomes 255.
            codewordsInts[i] = codewordBytes[i] & 0xFF;
        }
        try {
            rsDecoder.decode(codewordsInts, codewordBytes.length - numDataCodewords);
        } catch (ReedSolomonException ignored) {
            throw LightweightException.getInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < numDataCodewords; i++) {
            codewordBytes[i] = (byte) codewordsInts[i];
        }
    }

    public DecodeResult2 decode(BitMatrix bitMatrix) throws DecodeException3, LightweightException {
        DataMatrixBitReader bitReader = new DataMatrixBitReader(bitMatrix);
        DataMatrixVersion version = bitReader.getVersion();

        // Read codewords
        byte[] codewords = bitReader.readCodewords();
        // Separate into data blocks
        DataBlock[] dataBlocks = DataBlock.deinterleave(codewords, version);

        // Count total number of data bytes
        int totalBytes = 0;
        for (DataBlock db : dataBlocks) {
            totalBytes += db.getNumDataBytes();
        }
        byte[] resultBytes = new byte[totalBytes];
        int dataBlocksCount = dataBlocks.length;
        // Error-correct and copy data blocks together into a stream of bytes
        for (int j = 0; j < dataBlocksCount; j++) {
            DataBlock dataBlock = dataBlocks[j];
            byte[] codewordBytes = dataBlock.getCodewords();
            int numDataCodewords = dataBlock.getNumDataBytes();
            correctErrors(codewordBytes, numDataCodewords);
            for (int i = 0; i < numDataCodewords; i++) {
                // De-interlace data blocks.
                resultBytes[i * dataBlocksCount + j] = codewordBytes[i];
            }
        }

        return DataMatrixBitStreamParser.decode(resultBytes);
    }
}
