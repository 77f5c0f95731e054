/*
 * Converts a resource of one type into a resource of another type using the given load options;
 * the result may be null.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceTranscoder2<Z, R> {
    @Nullable
    Resource2<R> transcode(@NonNull Resource2<Z> resource, @NonNull ImageLoadOptions options);
}
