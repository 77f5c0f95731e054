package com.baidu.homework.common.net.img;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's typed Glide request builder, handed out by {@link GlideRequests}: a Glide
 * RequestBuilder whose options are the app's {@link GlideOptions}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** override(int) (one size for width and height) under the name its callers use. */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override_3(int size) {
        return (GlideRequest<TranscodeType>) override(size);
    }
}
