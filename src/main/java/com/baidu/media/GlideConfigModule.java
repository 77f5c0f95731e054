/*
 * A deprecated contract through which an implementer adjusts a GlideBuilder's options, given an
 * Android Context.
 */
package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface GlideConfigModule {
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
