/*
 * Decodes a two-dimensional symbol from a BitMatrix. It reads the raw codewords, repairs them with
 * Reed-Solomon correction over the QR code Galois field, and passes the data bytes and a mode
 * number to ResultParser. The first 20 codewords form a primary block that must be corrected
 * first, because its low nibble holds the mode, and the mode decides how the next 124 codewords
 * split into data and error-correction bytes.
 */
package com.baidu.media;

import java.util.Map;

/**
 * 解码器
 */
public final class DataDecoder {

  private final ReedSolomonDecoder decoder;

  public DataDecoder() {
    decoder = new ReedSolomonDecoder(GaloisField.QR_CODE_FIELD);
  }

  /**
   * With blocks 0, every codeword from start is corrected as one block. With blocks 1 or 2, only
   * the even or the odd offsets are used, packed at i/2 with half the error-correction count. Only
   * data positions are written back into bytes.
   */
  private void correctErrors(byte[] bytes,
                             int start,
                             int dataBlock,
                             int ecBlock,
                             int blocks) throws LightweightException {
    int codewords = dataBlock + ecBlock;
    int divisor = blocks == 0 ? 1 : 2;
    
    int[] codewordBytes = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      if (blocks == 0 || i % 2 == blocks - 1) {
        codewordBytes[i / divisor] = bytes[i + start] & 0xFF;
      }
    }
    try {
      decoder.decode(codewordBytes, ecBlock / divisor);
    } catch (ReedSolomonException ignored) {
      throw LightweightException.getInstance();
    }
    
    for (int i = 0; i < dataBlock; i++) {
      if (blocks == 0 || i % 2 == blocks - 1) {
        bytes[i + start] = (byte) codewordBytes[i / divisor];
      }
    }
  }

  public DecodeResult2 decode(BitMatrix bits, Map<DecodeHintType,?> hints) throws DecodeException3, LightweightException {
    byte[] codewords = new RawDataReader(bits).readBytes();
    // The primary block is 10 data codewords followed by 10 error-correction codewords.
    correctErrors(codewords, 0, 10, 10, 0);
    int type = codewords[0] & 0x0F;
    byte[] result;
    switch (type) {
      case 2:
      case 3:
      case 4:
        // Example: 84 + 40 = 124 codewords become two interleaved blocks of 62, each with 20 EC
        // codewords; the result is 10 + 84 = 94 bytes.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        result = new byte[94];
        break;
      case 5:
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        result = new byte[78];
        break;
      default:
        throw DecodeException3.getInstance();
    }
    
    System.arraycopy(codewords, 0, result, 0, 10);
    System.arraycopy(codewords, 20, result, 10, result.length - 10);
    return ResultParser.parse(result,type);
  }


}
