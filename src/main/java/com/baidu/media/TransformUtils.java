package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Bitmap transformations used by the {@link BitmapTransformation}s, drawing into bitmaps taken from a {@link BitmapPool}.
 */
public final class TransformUtils {
    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private TransformUtils() {
    }

    /**
     * Scales {@code inBitmap} keeping its aspect ratio so that it fits inside outWidth x outHeight (one side
     * matches). Returns the input itself when it already has the size.
     */
    @NonNull
    public static Bitmap fitCenter(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {
        if (inBitmap.getWidth() == outWidth && inBitmap.getHeight() == outHeight) {
            return inBitmap;
        }
        float widthPercentage = outWidth / (float) inBitmap.getWidth();
        float heightPercentage = outHeight / (float) inBitmap.getHeight();
        float minPercentage = Math.min(widthPercentage, heightPercentage);
        int targetWidth = Math.round(minPercentage * inBitmap.getWidth());
        int targetHeight = Math.round(minPercentage * inBitmap.getHeight());
        if (inBitmap.getWidth() == targetWidth && inBitmap.getHeight() == targetHeight) {
            return inBitmap;
        }
        Bitmap.Config config = inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(targetWidth, targetHeight, config);
        toReuse.setHasAlpha(inBitmap.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(minPercentage, minPercentage);
        Canvas canvas = new Canvas(toReuse);
        canvas.drawBitmap(inBitmap, matrix, new Paint(PAINT_FLAGS));
        canvas.setBitmap(null);
        return toReuse;
    }
}
