/*
 * Bitmap transformation that hands the resizing to TransformUtils.fitCenter and identifies itself
 * in disk cache keys by a fixed byte string.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class FitCenterTransform extends BitmapTransformation {
    private static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey2.UTF8_CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    /**
     * All instances compare equal and return one constant hash, which keeps hashCode consistent
     * with equals and makes any two instances interchangeable as cache keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenterTransform;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    /**
     * Only the fixed identifying bytes go into the digest, because the class has no fields that
     * could change its output.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
