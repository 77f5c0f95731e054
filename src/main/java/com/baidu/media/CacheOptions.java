/*
 * Holds a set of typed cache options that fall back to per-option defaults, and feeds them into a
 * disk cache key digest. Equality and hash come from the backing map, so two instances with the
 * same option-value pairs act as the same key.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class CacheOptions implements CacheKey2 {
    /**
     * Glide's map caches its hash code between changes.
     */
    private final ArrayMap<CacheOption<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void putAll(@NonNull CacheOptions options) {
        // The cast picks the SimpleArrayMap overload of putAll; entries from the other options
        // replace any entries with the same key.
        this.values.putAll((androidx.collection.SimpleArrayMap<CacheOption<?>, Object>) options.values);
    }

    @NonNull
    public <T> CacheOptions set(@NonNull CacheOption<T> option, @NonNull T value) {
        this.values.put(option, value);
        return this;
    }

    @Nullable
    public <T> T get(@NonNull CacheOption<T> option) {
        // An option that was never set returns option.getValue() instead of null.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateDigest(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    /**
     * Rebinds the value to the option's type parameter so that the option can digest its own
     * value.
     */
    private static <T> void updateDigest(@NonNull CacheOption<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.updateDiskCacheKey((T) value, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheOptions) {
            return this.values.equals(((CacheOptions) o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
