/*
 * Decodes an Aztec symbol from a binary image by detecting it, decoding it, and retrying detection
 * with detect(true) if the first attempt yields no result. Points from whichever attempt succeeded
 * go to an optional result-point callback taken from the hints. The decoded text, raw bytes, bit
 * count, points and format become the result, with byte segments and error-correction level added
 * as metadata when present.
 */
package com.baidu.media;

import java.util.List;
import java.util.Map;

public final class AztecReader
  implements BarcodeReader
{
  @Override
  public DecodeResult3 decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
    throws NotFoundException, DecodeException3
  {
    // One detector serves both attempts, so the black matrix is fetched only once.
    AztecDetector detector = new AztecDetector(image.getBlackMatrix());
    DecodeResult2 decoderResult = null;
    DetectedPoint[] points = null;
    // The first attempt's exceptions are kept so that, if the retry also fails, the first failure
    // is rethrown instead of the retry's.
    NotFoundException notFoundException = null;
    DecodeException3 decodeException = null;
    try
    {
      BaseCameraBindingResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoderResult = new AztecDecoder().decode(detectorResult);
    }
    catch (NotFoundException e)
    {
      notFoundException = e;
    }
    catch (DecodeException3 e)
    {
      decodeException = e;
    }
    // Retry with the mirrored detection before giving up
    if (decoderResult == null)
    {
      try
      {
        BaseCameraBindingResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        decoderResult = new AztecDecoder().decode(detectorResult);
      }
      catch (NotFoundException | DecodeException3 e)
      {
        // The first attempt's exception wins: for example, NotFound first and then a decode
        // failure on retry surfaces NotFoundException. The retry's own exception e is thrown only
        // when the first attempt recorded none.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (decodeException != null) {
          throw decodeException;
        }
        throw e;
      }
    }
    if (hints != null)
    {
      ResultPointCallback callback = (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (callback != null)
      {
        // The retry overwrites points, so these are the points of the attempt whose decode result
        // is used.
        for (DetectedPoint point : points) {
          callback.foundPossibleResultPoint(point);
        }
      }
    }
    DecodeResult3 result = new DecodeResult3(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
    List byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }
  
  @Override
  public void reset() {}
}
