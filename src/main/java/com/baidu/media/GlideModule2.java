package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * An image-loading module: once the loader is set up, it registers its own components (model
 * loaders, decoders, encoders) in the registry.
 */
public interface GlideModule2 {
    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull GlideRegistry registry);
}
