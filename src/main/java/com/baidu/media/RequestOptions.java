package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

/**
 * The set of {@link CacheOption}s of one load: decoders, transcoders, encoders and model loaders read from it.
 * An option that was not set answers its own default value.
 */
public final class RequestOptions {
    private final ArrayMap<CacheOption<?>, Object> values = new ArrayMap<>();

    /** Sets {@code option} to {@code value} for this load. */
    @NonNull
    public <T> RequestOptions set(@NonNull CacheOption<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    /** Returns the value set for {@code option}, or the option's default value. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull CacheOption<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }
}
