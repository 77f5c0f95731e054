/*
 * Appends GS1 (01) GTIN text built from values supplied by the formatter source, finishing with a
 * mod-10 check digit.
 */
package com.baidu.media;

public abstract class Gs1128Encoder extends FormatterBase {

  Gs1128Encoder(FormatterSource formatterSource) {
    super(formatterSource);
  }

  /**
   * Weights the 13 digits starting at offset as 3,1,3,… and appends 10 minus the sum mod 10, with
   * 10 becoming 0; a sum of 87 gives 3 and a sum of 90 gives 0.
   */
  private static void appendCheckDigit(StringBuilder buf, int offset) {
    int checkDigit = 0;
    for (int i = 0; i < 13; i++) {
      int digit = buf.charAt(i + offset) - '0';
      checkDigit += (i & 0x01) == 0 ? 3 * digit : digit;
    }
    checkDigit = 10 - (checkDigit % 10);
    if (checkDigit == 10) {
      checkDigit = 0;
    }
    buf.append(checkDigit);
  }

  /**
   * Each of the four values is padded to at least three digits, so 7 becomes 007 and 42 becomes
   * 042.
   */
  final void appendEncodedData(StringBuilder buf, int firstIndex, int secondIndex) {
    for (int i = 0; i < 4; ++i) {
      int val = getFormatterSource().readValue(firstIndex + 10 * i, 10);
      if ((val / 100) == 0) {
        buf.append('0');
      }
      if ((val / 10) == 0) {
        buf.append('0');
      }
      buf.append(val);
    }
    appendCheckDigit(buf, secondIndex);
  }

  final void appendGtin(StringBuilder buf, int initialPos) {
    buf.append("(01)");
    int checkCodePos = buf.length();
    // The leading '9' and the twelve padded digits make up the 13 digits the check digit covers.
    buf.append('9');
    appendEncodedData(buf, initialPos, checkCodePos);
  }
}
