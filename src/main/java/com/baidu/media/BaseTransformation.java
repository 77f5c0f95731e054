package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Base of the app's bitmap transformations handed to the image loader (NetImg.transformer).
 * A subclass only turns one bitmap into another and names itself with getId(); that id, with
 * the class name, keys Glide's disk cache and decides equality, so two transformations with the
 * same id share cached results.
 */
public abstract class BaseTransformation extends BitmapTransformation {
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /** Short id of this transformation and its parameters, e.g. "R12" for a 12px corner. */
    public abstract String getId();

    /** Returns the transformed bitmap; the source is only read. */
    public abstract Bitmap transform(Bitmap source);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return transform(toTransform);
    }

    private String cacheKey() {
        return getClass().getName() + "." + getId();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKey().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseTransformation && cacheKey().equals(((BaseTransformation) o).cacheKey());
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }
}
