/*
 * Center-crop transformation: transform scales the source uniformly until it covers outWidth by
 * outHeight, shifts it so the overflow is split evenly, and draws it into a pooled bitmap of
 * exactly that size. Equality, hash and disk cache key all come from one constant ID, so every
 * instance counts as the same transformation.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales the image so that it fills the target size and crops the middle part that overflows,
 * keeping the aspect ratio.
 */
public class CenterCropTransform extends BitmapTransformation {
    private static final String ID = "com.baidu.media.CenterCropTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (width == outWidth && height == outHeight) {
            // Already the target size: the input itself is returned and no pooled bitmap is taken.
            return toTransform;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        // The side that overflows least decides the scale; the other side is cropped evenly.
        if (width * outHeight > outWidth * height) {
            // Example: 200x100 into 100x100 gives 20000 > 10000, so scale = 1 and dx = -50, moving
            // the image left by about half its 100 px overflow.
            scale = (float) outHeight / (float) height;
            dx = (outWidth - width * scale) * 0.5f;
        } else {
            scale = (float) outWidth / (float) width;
            dy = (outHeight - height * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        // A source with no reported config is drawn into an ARGB_8888 bitmap.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        // Detaches the result from the canvas before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
