package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Decodes data of type {@code T} into a resource of type {@code Z}.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type of the resource that will be returned.
 */
public interface ValueDecoder<T, Z> {

    /**
     * Returns {@code true} if this decoder can decode the given source.
     *
     * @param source  The data to decode from.
     * @param options Options to apply to configure the operation.
     */
    boolean handles(@NonNull T source, @NonNull RequestOptions options) throws IOException;

    /**
     * Returns a decoded resource containing decoded data.
     *
     * @param source  The data the decoder is attempting to decode a resource from.
     * @param width   The requested width in pixels.
     * @param height  The requested height in pixels.
     * @param options Options to apply to configure the operation.
     * @return The decoded resource, or null if no resource could be decoded.
     * @throws IOException if reading the source fails.
     */
    @Nullable
    Resource2<Z> decode(
            @NonNull T source, int width, int height, @NonNull RequestOptions options) throws IOException;
}
