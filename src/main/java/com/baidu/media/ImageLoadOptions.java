package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of one image load (decode, encode and transcode settings), by option name. Equal
 * option sets are equal objects, since the options are part of a load's cache key.
 */
public final class ImageLoadOptions {
    private final Map<String, Object> values = new HashMap<>();

    @NonNull
    public ImageLoadOptions set(@NonNull String name, @NonNull Object value) {
        values.put(name, value);
        return this;
    }

    /**
     * The value set under the name, or the given default when none is.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull String name, @Nullable T defaultValue) {
        Object value = values.get(name);
        return value != null ? (T) value : defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageLoadOptions && values.equals(((ImageLoadOptions) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + '}';
    }
}
