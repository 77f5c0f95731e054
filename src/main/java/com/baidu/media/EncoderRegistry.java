/*
 * Thread-safe registry that maps data classes to DataEncoder instances. register appends, and
 * getEncoder scans in insertion order and returns the first entry whose class is the requested
 * class or a supertype of it.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<EncoderEntry<?>> entries = new ArrayList<>();

    // 按 dataClass 索引的编码器注册表
    public synchronized <Z> void register(@NonNull Class<Z> dataClass, @NonNull DataEncoder<Z> encoder) {
        entries.add(new EncoderEntry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <Z> DataEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
        // The first match wins: after register(Object.class, a) then register(String.class, b),
        // getEncoder(String.class) returns a. No match yields null.
        for (EncoderEntry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return ((EncoderEntry<Z>) entry).encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        final DataEncoder<T> encoder;

        EncoderEntry(@NonNull Class<T> dataClass, @NonNull DataEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> target) {
            return dataClass.isAssignableFrom(target);
        }
    }
}
