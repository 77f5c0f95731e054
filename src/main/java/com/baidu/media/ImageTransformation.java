package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Transforms a decoded image resource (crop, rotate, round, each frame of a GIF ...) to fit the requested size.
 * As a {@link CacheKey2} it also identifies itself in the disk cache key, so a transformation must implement
 * equals, hashCode and updateDiskCacheKey consistently.
 *
 * @param <T> the type of resource transformed
 */
public interface ImageTransformation<T> extends CacheKey2 {

    /**
     * Returns the transformed resource, or the given one when nothing changes. A new resource must not recycle
     * the original; the caller releases the one it no longer uses.
     */
    @NonNull
    Resource2<T> transform(@NonNull Context context, @NonNull Resource2<T> resource, int outWidth, int outHeight);
}
