/*
 * Blurs an image for the image loader. transform draws the source, stretched to the target size,
 * into an ARGB_8888 bitmap taken from the pool. It then runs three rounds of paired box blurs:
 * rows are blurred into a scratch buffer and columns back into the pixel array. equals, hashCode
 * and updateDiskCacheKey depend only on the clamped radius, so transforms with equal radii share
 * cache entries.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image with the given radius in pixels. The image is first drawn at the target size,
 * then three box-blur passes over rows and columns approximate a Gaussian blur.
 */
public class BlurTransform extends BitmapTransformation {
    private static final String ID = "com.baidu.media.BlurTransform";
    private static final int MAX_RADIUS = 25;

    private final int radius;

    /**
     * @param radius blur radius in pixels; values below 1 count as 1, above 25 as 25
     */
    public BlurTransform(int radius) {
        // The clamped value is what equals, hashCode and the cache key see, so BlurTransform(40)
        // and BlurTransform(25) compare equal.
        this.radius = Math.max(1, Math.min(MAX_RADIUS, radius));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Stretches the whole source to fill outWidth by outHeight, so the aspect ratio can
        // change; e.g. a 200 px wide source drawn into a 100 px target scales x by 0.5.
        canvas.scale((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);

        int[] pixels = new int[outWidth * outHeight];
        result.getPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        int[] buffer = new int[pixels.length];
        // Each round goes pixels to buffer by rows, then buffer to pixels by columns, so pixels
        // holds the final image when setPixels reads it.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, outWidth, outHeight, radius, true);
            boxBlur(buffer, pixels, outWidth, outHeight, radius, false);
        }
        result.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        return result;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, reading src and writing dst. Edge
     * pixels are repeated beyond the border.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            // Running per-channel sums over the window, first filled with the window centred on
            // position 0, where indices below 0 repeat the edge pixel.
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // Alpha uses >>> so an opaque pixel adds 255 rather than a negative value.
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | (blue / window);
                // Slides the window one step by dropping index i - r and adding i + r + 1, so each
                // output costs the same at any radius; e.g. with r = 2, moving from 0 to 1 drops
                // index -2 (clamped to 0) and adds 3.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Column passes step through the array by width for each move along the line.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
