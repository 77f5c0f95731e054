package com.baidu.media;

import com.google.zxing.DecodeHintType;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 *
 */
public final class DataMatrixReader implements BarcodeReader {

    private static final PointF2[] NO_POINTS = new PointF2[0];

    private final InterleavedDecoder decoder = new InterleavedDecoder();

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @throws NotFoundException if a Data Matrix code cannot be found
     */
    @Override
    public DecodeResult3 decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, LightweightException, DecodeException3 {
        DecodeResult2 decoderResult;
        PointF2[] points;
        // Only the key's presence is checked, and its value is ignored.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = decoder.decode(bits);
            // The pure path locates no corner points, so the result reports none.
            points = NO_POINTS;
        } else {
            HeaderItems detectorResult = new MatrixExtractor(image.getBlackMatrix()).extract();
            decoderResult = decoder.decode(detectorResult.getHeader());
            points = detectorResult.getItems();
        }
        DecodeResult3 result = new DecodeResult3(decoderResult.getText(), decoderResult.getRawBytes(), points,
                BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Byte segments and the error correction level are attached only when the decoder produced
        // them.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getErrorCorrectionLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it. This is a specialized method that works exceptionally fast in this special
     * case.
     *
     */
    private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        // A blank image has no black pixels and is rejected.
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getInstance();
        }

        int moduleSize = computeModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];

        // Module counts come from the black bounding box, e.g. left 10, right 49, module 4 gives
        // 40/4 = 10 columns.
        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        // A box narrower than one module gives 0 and is rejected.
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getInstance();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module. Just in case the image is a
        // little off, this will help recover.
        int nudge = moduleSize / 2;
        // Only top and left move, so sampling starts mid-module, e.g. 2 pixels in for a module of
        // 4.
        top += nudge;
        left += nudge;

        // Now just read off the bits
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get(left + x * moduleSize, iOffset)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    private static int computeModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        // Module size is the length of the black run rightward from the top-left black pixel, e.g.
        // x 10 to 13 gives 4.
        while (x < width && image.get(x, y)) {
            x++;
        }
        // A run that reaches the bound without a white pixel gives no module size.
        if (x == width) {
            throw NotFoundException.getInstance();
        }

        int moduleSize = x - leftTopBlack[0];
        if (moduleSize == 0) {
            throw NotFoundException.getInstance();
        }
        return moduleSize;
    }

}
