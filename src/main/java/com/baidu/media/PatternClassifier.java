/*
 * Turns eight bar and space widths into a PDF417 symbol pattern. classify first samples the widths
 * at 17 evenly spaced module centres and accepts the result if PDF417Common recognizes it as a
 * codeword. Otherwise it compares the widths, as fractions of their total, against patternTable,
 * which the static block fills with each symbol's run lengths divided by 17.
 */
package com.baidu.media;

import com.google.zxing.pdf417.PDF417Common;

import java.lang.reflect.Array;

/**
 * Matches eight run widths against the PDF417 symbol table, first by exact 17-module encoding, then by the
 * nearest table row.
 */
public final class PatternClassifier {
    private static final float[][] patternTable = (float[][]) Array.newInstance(float.class, PDF417Common.SYMBOL_TABLE.length, 8);

    /**
     * The sample points are sum/34 + k*sum/17; when the widths sum to 17 these fall at 0.5, 1.5
     * and so on, so widths 3,1,… give back counts 3,1,….
     */
    private static int[] foldToBins(int[] bins) {
        float sum = MathUtil.sum(bins);
        int[] iArr = new int[8];
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < 17; i3++) {
            int i4 = bins[i];
            if (i2 + i4 <= sum / 34.0f + i3 * sum / 17.0f) {
                i2 += i4;
                i++;
            }
            iArr[i] = iArr[i] + 1;
        }
        return iArr;
    }

    private static int packBits(int[] counts) {
        long j = 0;
        for (int i = 0; i < counts.length; i++) {
            for (int i2 = 0; i2 < counts[i]; i2++) {
                // Even-indexed runs, which are the bars, emit 1 bits and spaces emit 0, so counts
                // summing to 17 yield a 17-bit pattern.
                j = j << 1 | (i % 2 == 0 ? 1 : 0);
            }
        }
        return (int) j;
    }

    private static int encodeValid(int[] counts) {
        int packBits = packBits(counts);
        if (PDF417Common.getCodeword(packBits) == -1) {
            return -1;
        }
        return packBits;
    }

    private static int nearestPattern(int[] counts) {
        int sum = MathUtil.sum(counts);
        float[] fArr = new float[8];
        // With a total of 0 or 1 the fractions stay zero.
        if (sum > 1) {
            for (int i = 0; i < 8; i++) {
                fArr[i] = (float) counts[i] / sum;
            }
        }
        float f = Float.MAX_VALUE;
        int best = -1;
        for (int i = 0; i < patternTable.length; i++) {
            float[] row = patternTable[i];
            float f2 = 0.0f;
            for (int j = 0; j < 8; j++) {
                float f3 = row[j] - fArr[j];
                f2 += f3 * f3;
                // Stops adding terms once the partial distance can no longer beat the best row
                // found so far.
                if (f2 >= f) {
                    break;
                }
            }
            if (f2 < f) {
                best = PDF417Common.SYMBOL_TABLE[i];
                f = f2;
            }
        }
        return best;
    }

    static int classify(int[] vcs) {
        int[] foldToBins = foldToBins(vcs);
        int encodeValid = encodeValid(foldToBins);
        return encodeValid != -1 ? encodeValid : nearestPattern(vcs);
    }

    static {
        for (int i = 0; i < PDF417Common.SYMBOL_TABLE.length; i++) {
            int i2 = PDF417Common.SYMBOL_TABLE[i];
            int i3 = i2 & 1;
            for (int i4 = 0; i4 < 8; i4++) {
                float f = 0.0f;
                while (true) {
                    int i5 = i2 & 1;
                    if (i5 != i3) {
                        break;
                    }
                    f += 1.0f;
                    i2 >>= 1;
                }
                i3 = i2 & 1;
                // Runs are read from the low bit upward, so storing them at 7 - i4 puts the
                // leading run at index 0.
                patternTable[i][7 - i4] = f / 17.0f;
            }
        }
    }
}
