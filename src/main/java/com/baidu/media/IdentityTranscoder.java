/*
 * A transcoder that returns its input resource unchanged and ignores the options.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    /**
     * One instance serves every type parameter. This works because transcode never reads or builds
     * a Z value.
     */
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Nullable
    @Override
    public Resource2<Z> transcode(@NonNull Resource2<Z> toTranscode,
                                 @NonNull RequestOptions options) {
        return toTranscode;
    }
}
