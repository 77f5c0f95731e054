/*
 * Reads the two digits that follow a UPC/EAN extension start pattern in one bar row and checks
 * them against the parity of their patterns. It returns them as a result that carries the row span
 * and an issue-number entry. decodeRow clears the shared builder and calls decodeExtensionDigits
 * to fill it and find the end offset, then builds the points and metadata. The counters and the
 * builder are instance fields reused on every call, so one instance cannot decode two rows at the
 * same time.
 */
package com.baidu.media;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the two-digit UPC/EAN extension and its issue number metadata.
 */
public final class UpcEanExtensionDecoder {

  /**
   * Scratch run-length counters shared by both digit matches. They are zeroed once before the
   * first digit.
   */
  private final int[] counts = new int[4];
  private final StringBuilder builder = new StringBuilder();

  UpcEanExtensionDecoder() {
  }

  private int decodeExtensionDigits(BitRowReader row, int[] extensionStartRange, 
		  StringBuilder result) throws NotFoundException {
    int[] counters = counts;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int rowOffset = extensionStartRange[1];
    int checkParity = 0;

    // Stops after two digits or at the end of the row. Fewer than two digits then fails the length
    // check below.
    for (int x = 0; x < 2 && rowOffset < end; x++) {
      int bestMatch = UpcEanReader.findBestPatternIndex(row, counters, rowOffset, 
    		  UpcEanReader.L_AND_G_AND_R_PATTERNS);
      // A best match index of 10 or more marks the other parity of the same digit. % 10 recovers
      // the digit, and the test below records the parity.
      result.append((char) ('0' + bestMatch % 10));
      for (int counter : counters) {
        // Moves past the bars just measured for this digit.
        rowOffset += counter;
      }
      if (bestMatch >= 10) {
        // The first digit sets bit 1 and the second digit sets bit 0.
        checkParity |= 1 << (1 - x);
      }
      if (x != 1) {
        // Read off separator if not last
        rowOffset = row.getNextSet(rowOffset);
        rowOffset = row.getNextUnset(rowOffset);
      }
    }

    // A valid extension's value mod 4 equals its parity bits. For example, "13" gives 13 % 4 = 1,
    // so only the second digit may use the other parity.
    if (result.length() != 2 || Integer.parseInt(result.toString()) % 4 != checkParity) {
      throw NotFoundException.getInstance();
    }

    return rowOffset;
  }

  /**
   * Returns null unless given exactly two characters. Otherwise it stores the digits as an
   * Integer, so "05" becomes 5.
   */
  private static Map<ResultMetadataType,Object> issueNumberMetadata(String digitString) {
    if (digitString.length() != 2) {
      return null;
    }

    Map<ResultMetadataType,Object> metadata = 
    		new EnumMap<ResultMetadataType,Object>(ResultMetadataType.class);
    metadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(digitString));
    return metadata;
  }

  DecodeResult3 decodeRow(int rowNumber,
                            BitRowReader row,
                            int[] extensionStartRange) throws NotFoundException {
    StringBuilder result = builder;
    result.setLength(0);
    int end = decodeExtensionDigits(row, extensionStartRange, result);

    String resultString = result.toString();
    Map<ResultMetadataType,Object> metadata = issueNumberMetadata(resultString);

    // The left point is the midpoint of the start pattern and the right point is the offset just
    // after the last digit. For example, a start range of [100, 110] gives left = 105.
    float left = (extensionStartRange[0] + extensionStartRange[1]) / 2.0f;
    float right = end;
    PointF2[] extensionRangePoints = {
        new PointF2(left, rowNumber),
        new PointF2(right, rowNumber),
    };

    DecodeResult3 decodeResult = new DecodeResult3(resultString, null, extensionRangePoints, 
    		BarcodeFormat.UPC_EAN_EXTENSION);
    if (metadata != null) {
    	decodeResult.putAllMetadata(metadata);
    }
    return decodeResult;
  }

}
