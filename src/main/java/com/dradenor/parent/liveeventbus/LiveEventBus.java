package com.dradenor.parent.liveeventbus;

import androidx.annotation.NonNull;

import com.dradenor.parent.liveeventbus.core.Observable;

/**
 * Lifecycle-aware event bus: get(key) returns the channel of that key, on which pages observe and
 * post values. Channels are created on first use and shared by key.
 */
public final class LiveEventBus {
    private LiveEventBus() {
    }

    /** Channel of the given key carrying values of the given type. */
    public static <T> Observable<T> get(@NonNull String key, @NonNull Class<T> type) {
        return LiveEventBusCoreAccess.with(key, type);
    }

    /**
     * Untyped channel of the given key; callers use it with whatever value type the key carries
     * (raw type on purpose, so both posting and typed observers work).
     */
    @SuppressWarnings("rawtypes")
    public static Observable get(@NonNull String key) {
        return LiveEventBusCoreAccess.with(key, Object.class);
    }
}
