/*
 * Shared row decoding for UPC/EAN one-dimensional barcodes. decodeRow finds a start guard with
 * white space before it, lets the subclass's decodeMiddle read the digits, then locates the end
 * guard and checks the trailing white space, length and check digit before building a result with
 * two end points. It then tries an optional extension after the end guard, enforces any allowed
 * extension lengths from the hints, and for EAN-13 and UPC-A adds a possible country. Guard
 * searches measure runs of alternating bars and spaces and accept a window whose variance against
 * the pattern is under 0.48.
 */
package com.baidu.media;

import java.util.Arrays;
import java.util.Map;

public abstract class UpcEanReader extends RowBarcodeReader {

  /**
   * Relative widths bar, space, bar of the guard searched for at both ends of the symbol.
   */
  static final int[] START_END_PATTERN = {1, 1, 1};

  /**
   * Five single-width elements, alternating space and bar.
   */
  static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

  static final int[] UPCE_END_PATTERN = {1, 1, 1, 1, 1, 1};

  /**
   * Four element widths for each digit 0 to 9, each row summing to seven.
   */
  static final int[][] L_AND_G_PATTERNS;

  static final int[][] L_AND_G_AND_R_PATTERNS;

  static {
    L_AND_G_PATTERNS = new int[][]{
        {3, 2, 1, 1}, // 0
        {2, 2, 2, 1}, // 1
        {2, 1, 2, 2}, // 2
        {1, 4, 1, 1}, // 3
        {1, 1, 3, 2}, // 4
        {1, 2, 3, 1}, // 5
        {1, 1, 1, 4}, // 6
        {1, 3, 1, 2}, // 7
        {1, 2, 1, 3}, // 8
        {3, 1, 1, 2}  // 9
    };
    // Indices 0 to 9 hold the rows above and 10 to 19 the same widths reversed, so a match at
    // index i of 10 or more is digit i - 10 read backwards; index 13 is {1, 1, 4, 1}.
    L_AND_G_AND_R_PATTERNS = new int[20][];
    System.arraycopy(L_AND_G_PATTERNS, 0, L_AND_G_AND_R_PATTERNS, 0, 10);
    // entries 10..19 are the first ten patterns with their widths reversed
    for (int i = 10; i < 20; i++) {
      int[] widths = L_AND_G_PATTERNS[i - 10];
      int[] reversedWidths = new int[widths.length];
      for (int j = 0; j < widths.length; j++) {
        reversedWidths[j] = widths[widths.length - j - 1];
      }
      L_AND_G_AND_R_PATTERNS[i] = reversedWidths;
    }
  }

  /**
   * Reused for every row decoded by this instance, so one reader must not decode two rows at once.
   */
  private final StringBuilder decodeRowStringBuffer;
  private final UpcEanExtensionReader extensionReader;
  private final CountryCodeLookup countryCodeLookup;

  protected UpcEanReader() {
    decodeRowStringBuffer = new StringBuilder(20);
    extensionReader = new UpcEanExtensionReader();
    countryCodeLookup = new CountryCodeLookup();
  }

  /**
   * Fills bestVariance with the run widths measured from start, then returns the index of the
   * pattern with the lowest variance below 0.48, allowing up to 0.7 per element; if none scores
   * below 0.48 it throws NotFoundException.
   */
  static int findBestPatternIndex(BitRowReader row, int[] bestVariance, int start, int[][] patterns)
      throws NotFoundException {
    recordPattern(row, start, bestVariance);
    int bestIndex = -1;
    float bestScore = 0.48F;
    int length = patterns.length;
    for (int i = 0; i < length; i++) {
      int[] pattern = patterns[i];
      float variance = patternMatchVariance(bestVariance, pattern, 0.7F);
      if (variance < bestScore) {
        bestScore = variance;
        bestIndex = i;
      }
    }
    if (bestIndex < 0) {
      throw NotFoundException.getInstance();
    }
    return bestIndex;
  }

  public DecodeResult3 decodeEanUpcRow(int y,
                                               BitRowReader row,
                                               int[] startRange,
                                               Map<DecodeHintType,?> hints)
      throws NotFoundException, LightweightException, DecodeException3 {

    // Hints may be null, in which case no point callback or extension filter applies.
    ResultPointCallback rpcb = hints == null ? null :
        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

    if (rpcb != null) {
      float center = (startRange[0] + startRange[1]) / 2.0f;
      rpcb.foundPossibleResultPoint(new PointF2(center, y));
    }

    StringBuilder result = decodeRowStringBuffer;
    // Clears digits left from an earlier row in the shared buffer.
    result.setLength(0);
    // decodeMiddle appends the digits and returns the offset where the end guard search starts.
    int endStart = decodeMiddle(row, startRange, result);
    if (rpcb != null) {
      rpcb.foundPossibleResultPoint(new PointF2(endStart, y));
    }

    int[] endRange = findStartGuardPattern(row, endStart);
    if (rpcb != null) {
      float center = (endRange[0] + endRange[1]) / 2.0f;
      rpcb.foundPossibleResultPoint(new PointF2(center, y));
    }

    // the end guard must be followed by a white quiet zone as wide as the guard itself
    int end = endRange[1];
    // Example: an end guard from 90 to 93 needs white pixels from 93 to 96, and 96 must lie inside
    // the row.
    int quietEnd = end + (end - endRange[0]);
    if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
      throw NotFoundException.getInstance();
    }

    String resultString = result.toString();
    // Results shorter than eight characters are rejected as a format error before the checksum is
    // tried.
    if (resultString.length() < 8) {
      throw DecodeException3.getInstance();
    }
    // Subclasses can override checkChecksum; a mismatch throws LightweightException.
    if (!checkChecksum(resultString)) {
      throw LightweightException.getInstance();
    }

    // Result points are the centres of the start and end guards on row y.
    float left = (startRange[1] + startRange[0]) / 2.0f;
    float right = (endRange[1] + endRange[0]) / 2.0f;
    BarcodeFormat format = getBarcodeFormat();
    DecodeResult3 decodeResult = new DecodeResult3(resultString,
        null,
        new PointF2[]{ new PointF2(left, y), new PointF2(right, y)},
        format);

    int extensionLength = 0;
    // A NoStackTraceException from the extension reader keeps the main result without extension
    // data and leaves extensionLength at 0.
    try {
      DecodeResult3 extensionResult = extensionReader.decodeRow(y, row, endRange[1]);
      decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
      decodeResult.putAllMetadata(extensionResult.getResultMetadata());
      decodeResult.addResultPoints(extensionResult.getResultPoints());
      extensionLength = extensionResult.getText().length();
    } catch (NoStackTraceException ignored) {
    }

    int[] allowedExtensions =
        hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
    // With allowed lengths given, the extension length must be one of them; for {2, 5} a barcode
    // with no extension fails, since 0 is not listed.
    if (allowedExtensions != null) {
      boolean valid = false;
      for (int allowedExtension : allowedExtensions) {
        if (extensionLength == allowedExtension) {
          valid = true;
          break;
        }
      }
      if (!valid) {
        throw NotFoundException.getInstance();
      }
    }

    // Only these two formats get a country lookup, and only a non-null answer is stored.
    if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
      String countryID = countryCodeLookup.lookupCountryIdentifier(resultString);
      if (countryID != null) {
        decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
      }
    }

    return decodeResult;
  }

  abstract BarcodeFormat getBarcodeFormat();

  protected abstract int decodeMiddle(BitRowReader row,
                                      int[] startRange,
                                      StringBuilder result)
      throws NotFoundException;

  /**
   * Searches for the bar-space-bar guard from rowOffset, bar first; decodeEanUpcRow uses it for
   * the end guard, and subclasses may override it.
   */
  int[] findStartGuardPattern(BitRowReader row, int rowOffset) throws NotFoundException {
    return findGuardPatternAt(row, rowOffset, false, START_END_PATTERN);
  }

  @Override
  public DecodeResult3 decodeRow(int rowNumber, BitRowReader row, Map<DecodeHintType,?> hints)
      throws NotFoundException, LightweightException, DecodeException3 {
    return decodeEanUpcRow(rowNumber, row, findStartGuard(row), hints);
  }

  boolean checkChecksum(String s) throws DecodeException3 {
    return checkStandardChecksum(s);
  }

  /**
   * Repeats the guard search from the end of each rejected candidate until one has white space
   * before it as wide as the guard; findGuardPattern throws NotFoundException when the row runs
   * out.
   */
  static int[] findStartGuard(BitRowReader row) throws NotFoundException {

    boolean next = false;
    int[] startRange = null;

    int start = 0;
    while (!next) {
      int[] counters = new int[3];
      int[] pattern = START_END_PATTERN;
      Arrays.fill(counters, 0, pattern.length, 0);

      startRange = findGuardPattern(row, start, false, pattern, counters);
      int quietStart = startRange[0];
      start = startRange[1];

      // a white quiet zone as wide as the guard must precede the start guard
      int quietEnd = quietStart - (start - quietStart);
      if (quietEnd >= 0) {
        next = row.isRange(quietEnd, quietStart, false);
      }
    }
    return startRange;
  }

  /**
   * The last character is the check digit, compared with the digit computed from the rest; an
   * empty string returns false, and a non-digit last character gives -1 and so fails.
   */
  static boolean checkStandardChecksum(CharSequence rawResult) throws DecodeException3 {
    int length = rawResult.length();
    if (length == 0) {
      return false;
    }

    int check = Character.digit(rawResult.charAt(length - 1), 10);
    return calculateChecksumDigit(rawResult.subSequence(0, length - 1)) == check;
  }

  /**
   * Weights digits from the right alternately 3 and 1, starting with 3 on the last, and returns
   * the amount that lifts the total to a multiple of ten; any non-digit throws DecodeException3.
   * Example: "12" gives 2*3 + 1 = 7, so the result is 3.
   */
  static int calculateChecksumDigit(CharSequence s) throws DecodeException3 {
    int result = 0;
    for (int i = s.length() - 1; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw DecodeException3.getInstance();
      }
      result += digit;
    }
    result *= 3;
    for (int i = s.length() - 2; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw DecodeException3.getInstance();
      }
      result += digit;
    }
    // Subtracting from 1000 rather than 0 keeps the remainder non-negative while the weighted sum
    // is at most 1000.
    return (1000 - result) % 10;
  }

  static int[] findGuardPatternAt(BitRowReader row,
                                  int rowOffset,
                                  boolean whiteFirst,
                                  int[] pattern) throws NotFoundException {
    return findGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
  }

  /**
   * Starts at the first pixel of the starting colour and counts run lengths into counters. When
   * all pattern runs are filled and the colour changes again, the window is tested; a match
   * returns {start, end}, with end the first pixel after the last run. On a miss the window slides
   * by two runs, so it still starts on the pattern's first colour.
   */
  private static int[] findGuardPattern(BitRowReader row,
                                        int rowOffset,
                                        boolean whiteFirst,
                                        int[] pattern,
                                        int[] counters) throws NotFoundException {
    int width = row.getSize();
    int rowOffsetRun = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
    int counterPosition = 0;
    int patternStart = rowOffsetRun;
    int patternLength = pattern.length;
    boolean isWhite = whiteFirst;
    for (int x = rowOffsetRun; x < width; x++) {
      // A pixel that differs from isWhite continues the current run.
      if (row.get(x) != isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          if (patternMatchVariance(counters, pattern, 0.7F) < 0.48F) {
            return new int[] {patternStart, x };
          }
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
          counters[counterPosition - 1] = 0;
          counters[counterPosition] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw NotFoundException.getInstance();
  }

}
