package com.baidu.media;

import java.util.List;
import java.util.Map;

import com.google.zxing.DecodeHintType;

/**
 * Holds no per-image state; all work happens in decode, so reset has nothing to clear.
 */
public class QrCodeReader implements BarcodeReader {

  private static final PointF2[] EMPTY_POINTS = new PointF2[0];

  private final QrDecoder decoder = new QrDecoder();

  /**
   * Decodes a QR code in the image. With the PURE_BARCODE hint the bits are read
   * straight from the image instead of running the detector.
   */
  @Override
  public final DecodeResult3 decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws NotFoundException, LightweightException, DecodeException3 {
    DecodeResult2 decoderResult;
    PointF2[] points;
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = sampleGrid(image.getBitMatrix());
      decoderResult = decoder.decode(bits, hints);
      // The pure path runs no detector, so the result carries no finder points.
      points = EMPTY_POINTS;
    } else {
      BitMatrix bits = image.getBitMatrix();
      HeaderItems detectorResult = new MatrixDetector(bits).detect(hints);
      decoderResult = decoder.decode(detectorResult.getHeader(), hints);
      points = detectorResult.getItems();
    }
    // Lets the decoder's metadata adjust the points in place before they go into the result.
    if (decoderResult.getOther() instanceof QrDecoderMetadata) {
      ((QrDecoderMetadata) decoderResult.getOther()).applyToPoints(points);
    }
    DecodeResult3 result = new DecodeResult3(decoderResult.getText(),
        decoderResult.getRawBytes(),
        points,
        BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getEcLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    if (decoderResult.hasStructuredAppend()) {
      // Structured append metadata
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
          decoderResult.getStructuredAppendSequenceNumber());
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
          decoderResult.getStructuredAppendParity());
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Estimates the module size from the first five color changes on the diagonal
   * starting at the top-left black pixel.
   */
  private static float measureModuleSize(int[] pattern, BitMatrix image) throws NotFoundException {
    int height = image.getHeight();
    int width = image.getWidth();
    int x = pattern[0];
    int y = pattern[1];

    boolean currentIsBlack = true;
    int transitions = 0;
    // The finder pattern's 1:1:3:1:1 run gives five colour changes after 7 modules on the
    // diagonal. With 4-pixel modules x advances 28, and 28 / 7 = 4.0.
    for (; x < width && y < height; x++, y++) {
      if (currentIsBlack != image.get(x, y)) {
        if (++transitions == 5) {
          break;
        }
        currentIsBlack = !currentIsBlack;
      }
    }
    // In case we reached right/bottom edge while still being white
    if (x == width || y == height) {
      throw NotFoundException.getInstance();
    }
    return (x - pattern[0]) / 7.0f;
  }

  /**
   * Reads the bits of an unrotated, unskewed square code from a pure monochrome
   * image.
   */
  private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getInstance();
    }

    float moduleSize = measureModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];
    if (left >= right || top >= bottom) {
      throw NotFoundException.getInstance();
    }
    int width = right - left;
    int height = bottom - top;
    // A non-square box is forced square by taking the height as the width. The widened right edge
    // must still lie inside the image.
    if (width != height) {
      right = left + (height);
      if (right >= image.getWidth()) {
        throw NotFoundException.getInstance();
      }
    }

    // Example: left 10, right 93 and moduleSize 4 give round(84 / 4) = 21 modules, and a nudge of
    // 2.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((height + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getInstance();
    }
    if (matrixHeight != matrixWidth) {
      // Only possibly decode square regions
      throw NotFoundException.getInstance();
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module.
    int nudge = (int) (moduleSize / 2.0f);
    top += nudge;
    left += nudge;

    // But careful that this does not sample off the edge
    int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        // Neither way fits; abort
        throw NotFoundException.getInstance();
      }
      left -= nudgedTooFarRight;
    }
    int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        // Neither way fits; abort
        throw NotFoundException.getInstance();
      }
      top -= nudgedTooFarDown;
    }

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      // Reads one pixel per module at a truncated offset from the nudged corner.
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + (int) (x * moduleSize), iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
