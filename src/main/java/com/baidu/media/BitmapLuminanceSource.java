/*
 * Turns an Android bitmap into one luminance byte per pixel for ZXing. All conversion happens once
 * in the constructor, so row and matrix reads only copy or hand out the stored array.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Grayscale luminance data read from an Android {@link Bitmap}.
 */
public final class BitmapLuminanceSource extends LuminanceSource {

	private final byte[] luminanceMatrix;

	public BitmapLuminanceSource(final Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		final int[] argb = new int[width * height];
		// Pixels arrive row by row with stride width, so pixel (jj, ii) sits at ii * width + jj in
		// both arrays; the top eight alpha bits are never read.
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);

		this.luminanceMatrix = new byte[width * height];
		for (int ii = 0; ii < height; ++ii) {
			for (int jj = 0; jj < width; ++jj) {
				final int index = ii * width + jj;
				final int argbPixel = argb[index];
				final int alphaPixel = (argbPixel >> 16) & 0xff;
				final int redPixel = (argbPixel >> 8) & 0xff;
				final int bluePixel = argbPixel & 0xff;
				// Averages bits 16–23, twice bits 8–15 and bits 0–7, then divides by 4 with a
				// shift: for 0xFF102030 that is (16 + 64 + 48) >> 2 = 32. Results above 127 are
				// stored as negative bytes, so readers must mask with 0xff.
				final int greenPixel = (alphaPixel + redPixel + redPixel + bluePixel) >> 2;
				if ((alphaPixel == redPixel) && (redPixel == bluePixel)) {
					this.luminanceMatrix[index] = (byte) alphaPixel;
				} else {
					this.luminanceMatrix[index] = (byte) greenPixel;
				}
			}
		}
	}

	@Override
	public byte[] getRow(final int dataSource, final byte[] updatedData) {
		if (dataSource < 0 || dataSource >= this.getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + dataSource);
		}
		final int width = this.getWidth();
		final byte[] row;
		// The caller's buffer is reused when it holds at least width bytes, and any bytes past
		// width keep their old contents.
		if (updatedData == null || updatedData.length < width) {
			row = new byte[width];
		} else {
			row = updatedData;
		}
		System.arraycopy(this.luminanceMatrix, (dataSource * width), row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		// Returns the stored array itself, so changes made by the caller also change later getRow
		// results.
		return this.luminanceMatrix;
	}

}
