package com.baidu.media;

/**
 * Scores QR masks according to ISO/IEC 18004 penalty rules N1–N4.
 */
public final class QrMaskScorer {

	/**
	 * Computes the symbol balance penalty N4.
	 * The penalty is 10 for every full 5% that the dark module ratio deviates from 50%.
	 *
	 * For example, 54% gives 0 penalty, 55% gives 10 penalty, 60% gives 20 penalty, etc.
	 *
	 * @param qr QR code matrix to evaluate
	 * @return Penalty score (N4)
	 */
	static int penaltyDarkBalance(ModuleMatrix qr) {
		final byte[][] m = qr.getArray();
		final int cols = qr.getWidth();
		final int rows = qr.getHeight();
		int dark = 0;
		for (int y = 0; y < rows; y++) {
			final byte[] row = m[y];
			for (int x = 0; x < cols; x++) {
				if (row[x] == 1) {
					dark++;
				}
			}
		}
		final int total = qr.getHeight() * qr.getWidth(); // rows * cols
		// dark% deviation from 50, in units of 5%
		final int k = Math.abs((dark << 1) - total) * 10 / total;
		return k * 10;
	}

	// ---------- N1: Line rule (Run scoring) ----------
	// Sums both horizontal and vertical runs (≥5 modules)
	static int penaltyRuns(ModuleMatrix qr) {
		return countRuns(qr, true) + countRuns(qr, false);
	}

	/**
	 * Computes the block pattern (2×2) penalty N2.
	 * Counts 2×2 module blocks with the same color and multiplies by 3.
	 *
	 * @param qr QR code matrix to evaluate
	 * @return Penalty score (N2)
	 */
	static int penaltyBlocks(ModuleMatrix qr) {
		final byte[][] mat = qr.getArray();
		final int w = qr.getWidth();
		final int h = qr.getHeight();
		int acc = 0;
		// Loops stop one short of each edge so the neighbours stay in bounds. Blocks overlap, so a
		// 3x3 area of one colour counts 4 blocks, giving 12.
		for (int y = 0; y < h - 1; y++) {
			final byte[] row0 = mat[y];
			for (int x = 0; x < w - 1; x++) {
				final byte c = row0[x];
				if (c != row0[x + 1]) continue;
				final byte[] row1 = mat[y + 1];
				if (c == row1[x] && c == row1[x + 1]) acc++;
			}
		}
		return acc * 3;
	}

	/**
	 * Checks the half-open range [from, to). Positions outside the array count as clear, so a
	 * pattern next to the edge can still match. An empty range is clear.
	 */
	private static boolean isRangeClear(byte[] array, int from, int to) {
		int start = Math.max(from, 0);
		int end = Math.min(to, array.length);
		for (int i = start; i < end; i++) {
			if (array[i] == 1) {
				return false;
			}
		}
		return true;
	}

	// ---------- N1 helper ----------
	private static int countRuns(ModuleMatrix qr, boolean isHorizontalScan) {
		// axis loops: isHorizontalScan=true → y outer; false → x outer
		final int rows = isHorizontalScan ? qr.getHeight() : qr.getWidth();
		final int cols = isHorizontalScan ? qr.getWidth() : qr.getHeight();
		final byte bits[][] = qr.getArray();
		int penalty = 0;

		for (int i = 0; i < rows; i++) {
			// -1 makes the first module of each line start a new run, provided no module holds -1.
			byte lastColor = -1;
			int runLen = 0;
			for (int j = 0; j < cols; j++) {
				// inlined visit: get(x,y) row-major OR get(y,x) column-major
				byte c = isHorizontalScan ? bits[i][j] : bits[j][i];
				if (c == lastColor) {
					runLen++;
				} else {
					// run ended: score if len>=5; then reset
					if (runLen >= 5) penalty += (runLen - 5 + 3); // runLen-2 = len-5 + 3
					lastColor = c;
					runLen = 1;
				}
			}
			// end-of-line run flush
			if (runLen >= 5) penalty += (runLen - 5 + 3);
		}
		return penalty;
	}

	/**
	 * Tests whether the module at (x, y) is flipped by one of the 8 mask patterns in ISO/IEC 18004.
	 *
	 * @param maskPattern data mask pattern as a number
	 * @param x           horizontal component of coordinate, {@code 0 <= x < matrixSize}
	 * @param y           vertical component of coordinate, {@code 0 <= y < matrixSize}
	 * @return true if the mask pattern flips the module at this coordinate
	 */
	static boolean isMaskApplied(int maskPattern, int x, int y) {
		int inter;
		switch (maskPattern) {
			case 0:
				inter = (y + x) & 0x1;
				break;
			case 1:
				inter = y & 0x1;
				break;
			case 2:
				inter = x % 3;
				break;
			case 3:
				inter = (y + x) % 3;
				break;
			case 4:
				inter = ((y / 2) + (x / 3)) & 0x1;
				break;
			case 5:
				// p is declared here and reused by cases 6 and 7, because all cases share one
				// block scope. Each case assigns p before reading it.
				int p = y * x;
				// This is zero only when p is a multiple of 6. For example, x=2, y=3 gives p=6 and
				// a flipped module.
				inter = (p & 0x1) + (p % 3);
				break;
			case 6:
				p = y * x;
				inter = (((p & 0x1) + (p % 3)) & 0x1);
				break;
			case 7:
				p = y * x;
				inter = (((y + x) & 0x1) + (p % 3)) & 0x1;
				break;
			default:
				throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
		}
		return inter == 0;
	}

	/**
	 * Computes the finder pattern-like penalty N3.
	 * Counts 1:1:3:1:1 patterns in rows and columns and multiplies by 40.
	 *
	 * @param qr QR code matrix to evaluate
	 * @return Penalty score (N3)
	 */
	static int penaltyFinderPatterns(ModuleMatrix qr) {
		final byte bits[][] = qr.getArray();
		final int W = qr.getWidth();
		final int H = qr.getHeight();
		int penalty = 0;
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				// horizontal: 1:1:3:1:1 pattern
				byte[] rowBits = bits[y];
				// Each cell is tested once as the start of a row match and once as the start of a
				// column match. A match with light space on both sides still counts once.
				if (x + 6 < W && // bounds check
						rowBits[x] == 1 &&
						rowBits[x + 1] == 0 &&
						rowBits[x + 2] == 1 &&
						rowBits[x + 3] == 1 &&
						rowBits[x + 4] == 1 &&
						rowBits[x + 5] == 0 &&
						rowBits[x + 6] == 1 &&
						(isRangeClear(rowBits, x - 4, x) ||
								isRangeClear(rowBits, x + 7, x + 11))) {
					penalty += 1;
				}
				// vertical: 1:1:3:1:1 pattern
				if (y + 6 < H && // bounds check
						bits[y][x] == 1 &&
						bits[y + 1][x] == 0 &&
						bits[y + 2][x] == 1 &&
						bits[y + 3][x] == 1 &&
						bits[y + 4][x] == 1 &&
						bits[y + 5][x] == 0 &&
						bits[y + 6][x] == 1 &&
						(isColumnRangeClear(bits, x, y - 4, y) ||
								isColumnRangeClear(bits, x, y + 7, y + 11))) {
					penalty += 1;
				}
			}
		}
		return penalty * 40;
	}

	/**
	 * The range end is capped at the row count, so rows below the matrix count as clear.
	 */
	private static boolean isColumnRangeClear(byte[][] bits, int col, int from, int to) {
		int start = Math.max(from, 0);
		int end = Math.min(to, bits.length);
		for (int i = start; i < end; i++) {
			if (bits[i][col] == 1) {
				return false;
			}
		}
		return true;
	}
}
