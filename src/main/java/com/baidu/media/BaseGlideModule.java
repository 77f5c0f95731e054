/*
 * Abstract GlideModule2 base whose registerComponents does nothing, so subclasses override it only
 * to register components.
 */
package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public abstract class BaseGlideModule implements GlideModule2 {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull GlideRegistry registry) {
    }
}
