package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a decoded resource of type {@code Z} into a resource of type {@code R} (e.g. a bitmap into
 * a drawable, a drawable into bytes).
 *
 * @param <Z> The type of the resource that will be transcoded from.
 * @param <R> The type of the resource that will be transcoded to.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Transcodes the given resource to the new resource type and returns the new resource, or
     * null when it cannot be transcoded.
     */
    @Nullable
    Resource2<R> transcode(@NonNull Resource2<Z> toTranscode, @NonNull RequestOptions options);
}
