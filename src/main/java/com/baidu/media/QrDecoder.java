package com.baidu.media;

import java.util.Map;

/**
 * This class attempts to decode a QR code from its bit matrix. A
 * QR code contains forward error correction information, so this class explicitly corrects errors up to the maximum supported by
 * the symbology.
 */
public final class QrDecoder {

    /**
     * One decoder over the QR Galois field is reused for every block.
     */
    private final ReedSolomonDecoder rsDecoder;

    public QrDecoder() {
        this.rsDecoder = new ReedSolomonDecoder(GaloisField.QR_CODE_FIELD);
    }

    /**
     * Given data and error-correction codewords received, possibly corrupted by errors, attempts to
     * correct the errors in-place using Reed-Solomon error correction.
     *
     * @throws LightweightException if error correction fails
     */
    private void correctBlock(byte[] codewordBytes, int numDataCodewords) throws LightweightException {
        // Despite the name, this holds the total codeword count, data plus error correction.
        int numEcCodewords = codewordBytes.length;
        int[] codewordsInts = new int[numEcCodewords];
        for (int i = 0; i < numEcCodewords; i++) {
            // Masking maps signed bytes to 0..255, for example byte -1 becomes 255.
            codewordsInts[i] = codewordBytes[i] & 0xFF;
        }
        try {
            // The second argument is the error-correction count, for example 26 codewords with 19
            // data give 7.
            this.rsDecoder.decode(codewordsInts, codewordBytes.length - numDataCodewords);
        } catch (ReedSolomonException e) {
            throw LightweightException.getInstance();
        }
        // Only the corrected data codewords are written back. The error-correction bytes keep
        // their received values.
        for (int j = 0; j < numDataCodewords; j++) {
            codewordBytes[j] = (byte) codewordsInts[j];
        }
    }

    private DecodeResult2 decodeBlocks(BitMatrixParser parser, Map<DecodeHintType, ?> hints) throws DecodeException3, LightweightException {
        Version version = parser.Wkb();
        ErrorCorrectionLevel ecLevel = parser.pxja().pxja();
        ByteDeinterleaver[] dataBlocks = ByteDeinterleaver.deinterleave(parser.gtk(), version, ecLevel);
        // The total counts only data codewords, so resultBytes holds no error-correction bytes.
        int totalBytes = 0;
        for (ByteDeinterleaver dataBlock : dataBlocks) {
            totalBytes += dataBlock.getIndex();
        }
        byte[] resultBytes = new byte[totalBytes];
        int resultOffset = 0;
        for (ByteDeinterleaver dataBlock2 : dataBlocks) {
            byte[] codewordBytes = dataBlock2.getData();
            int numDataCodewords = dataBlock2.getIndex();
            // Correction must happen in place before the data bytes are copied out.
            correctBlock(codewordBytes, numDataCodewords);
            for (int i = 0; i < numDataCodewords; i++) {
                resultBytes[resultOffset] = codewordBytes[i];
                resultOffset++;
            }
        }
        return DecodedBitStreamParser.decode(resultBytes, version, ecLevel, hints);
    }

    /**
     * Decodes the given bits; if that fails, tries once more reading them mirrored.
     *
     * @param bits the extracted bits of the QR Code
     * @param hints decoding hints
     * @return text and bytes encoded within the QR Code
     * @throws DecodeException3 if the QR Code cannot be decoded
     * @throws LightweightException if error correction fails
     */
    public DecodeResult2 decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws DecodeException3, LightweightException {
        BitMatrixParser parser = new BitMatrixParser(bits);
        DecodeException3 fe = null;
        LightweightException ce = null;

        DecodeResult2 decodeBlocks;
        try {
            decodeBlocks = decodeBlocks(parser, hints);
            return decodeBlocks;
        } catch (DecodeException3 e) {
            fe = e;
        } catch (LightweightException e2) {
            ce = e2;
        }

        try {
            // The retry runs the parser again after hs(true). A success here is marked as
            // mirrored.
            parser.kxT();
            parser.hs(true);
            parser.Wkb();
            parser.pxja();
            parser.j7i9();
            decodeBlocks = decodeBlocks(parser, hints);
            decodeBlocks.setMirrorFlag(new MirrorFlag(true));
            return decodeBlocks;
        } catch (DecodeException3 | LightweightException e3) {
            // the first failure is reported, not the one of the mirrored attempt
            if (fe != null) {
                throw fe;
            }
            // ce is set whenever fe is not, because the first attempt either returned or stored
            // one of the two.
            throw ce;
        }
    }
}
