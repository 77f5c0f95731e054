package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * 值包装类。
 * Holds the host (an activity or a fragment) that runtime permissions are asked through; each
 * subclass asks the platform in its host's own way.
 */
public abstract class ValueWrapper<T> {

    private final T value;

    /**
     * The wrapped value must be non-null.
     */
    public ValueWrapper(@NonNull T value) {
        this.value = value;
    }

    @NonNull
    public T getValue() {
        return value;
    }

    /** Asks the host for these permissions; the result comes back to the host with requestCode. */
    public abstract void requestPermissions(int requestCode, @NonNull String... permissions);
}
