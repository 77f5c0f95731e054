/*
 * Keys one image load in memory. The constructor rejects null for each object part, so equals and
 * hashCode can call methods on the fields without checks. equals compares all eight parts,
 * hashCode folds them with the 31-multiplier scheme and caches the result, and toString prints
 * them.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Map;

/**
 * In-memory key of one image load: equal keys (same model, signature, size, transformations,
 * resource/transcode classes and options) share the loaded resource. It identifies active and
 * memory-cached resources only, so it is never written into a disk cache key.
 */
final class LoadKey implements DiskCacheKey {
    private final Object model;
    private final DiskCacheKey signature;
    private final int width;
    private final int height;
    private final Map<Class<?>, ImageTransformation<?>> transformations;
    private final Class<?> resourceClass;
    private final Class<?> transcodeClass;
    private final RequestOptions options;
    /**
     * Cached hash. 0 means not yet computed, so a key whose hash really is 0 recomputes it on
     * every call.
     */
    private int hashCode;

    LoadKey(Object model, DiskCacheKey signature, int width, int height,
            Map<Class<?>, ImageTransformation<?>> transformations, Class<?> resourceClass,
            Class<?> transcodeClass, RequestOptions options) {
        // Width and height are ints and are not range-checked; any value is accepted.
        if (model == null || signature == null || transformations == null || resourceClass == null
                || transcodeClass == null || options == null) {
            throw new NullPointerException("LoadKey arguments must not be null");
        }
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformations = transformations;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadKey)) {
            return false;
        }
        LoadKey other = (LoadKey) o;
        // Sizes are compared as ints and the rest by their own equals, so the transformations map
        // matches by content rather than identity.
        return model.equals(other.model)
                && signature.equals(other.signature)
                && height == other.height
                && width == other.width
                && transformations.equals(other.transformations)
                && resourceClass.equals(other.resourceClass)
                && transcodeClass.equals(other.transcodeClass)
                && options.equals(other.options);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            // Example: if every part hashes to 1 and the size is width 2, height 3, h goes 1, 32,
            // 994, 30817, and so on through the remaining four parts.
            int h = model.hashCode();
            h = 31 * h + signature.hashCode();
            h = 31 * h + width;
            h = 31 * h + height;
            h = 31 * h + transformations.hashCode();
            h = 31 * h + resourceClass.hashCode();
            h = 31 * h + transcodeClass.hashCode();
            h = 31 * h + options.hashCode();
            hashCode = h;
        }
        return hashCode;
    }

    /** A load key lives in memory only; it has no disk cache representation. */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Code that digests keys for the disk cache gets this exception instead of a key.
        throw new UnsupportedOperationException("a load key is not used as a disk cache key");
    }

    @Override
    public String toString() {
        // The printed hashCode stays 0 until hashCode() has run once.
        return "LoadKey{model=" + model + ", width=" + width + ", height=" + height
                + ", resourceClass=" + resourceClass + ", transcodeClass=" + transcodeClass
                + ", signature=" + signature + ", hashCode=" + hashCode
                + ", transformations=" + transformations + ", options=" + options + '}';
    }
}
