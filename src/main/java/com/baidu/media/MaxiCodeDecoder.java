/*
 * Decodes a MaxiCode symbol only from a pure barcode image. The black matrix is sampled down to a
 * 30 by 33 module grid from its enclosing rectangle and decoded by DataDecoder. The result holds
 * text, raw bytes, an empty point array and, when present, the error correction level.
 */
package com.baidu.media;

import java.util.Map;

import com.google.zxing.DecodeHintType;

public final class MaxiCodeDecoder implements BarcodeReader {

    private static final PointF2[] NO_POINTS = new PointF2[0];

    private final DataDecoder decoder = new DataDecoder();

    /**
     * Samples a 30x33 bit grid from the enclosing rectangle of an unrotated, unskewed
     * code in a monochrome image; odd rows are shifted by half a module.
     */
    private static BitMatrix sampleBits(BitMatrix image) throws NotFoundException {
        // Now just read off the bits
        int[] enclosingRectangle = image.getEnclosingRectangle();
        // An image with no enclosing rectangle ends in NotFoundException before any sampling.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        BitMatrix bits = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            // Samples each row at its centre: with top 0 and height 330, row 0 reads pixel row (0
            // + 165) / 33 = 5, and row 1 reads (330 + 165) / 33 = 15.
            int iy = top + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows add width / 2 before dividing by 30: with left 0 and width 300, column
                // 0 reads x = 150 / 30 = 5 on even rows and x = 300 / 30 = 10 on odd rows.
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    @Override
    public DecodeResult3 decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, LightweightException, DecodeException3 {

        // Only images decoded in PURE_BARCODE mode are accepted.

        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }
        
        BitMatrix matrix = image.getBlackMatrix();
        matrix = sampleBits(matrix);

        DecodeResult2 decoderResult = decoder.decode(matrix, hints);
        DecodeResult3 result = new DecodeResult3(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getErrorCorrectionLevel();
        // Error correction metadata is attached only when the decoder reports a level.
        if (ecLevel != null) {
          result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
    }

}
