/*
 * Accepts every Drawable and passes it on as a resource through DrawableResources.fromDrawable,
 * without looking at the requested size or the options.
 */
package com.baidu.media;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableResourceDecoder implements ValueDecoder<Drawable, Drawable> {
    @Override // com.baidu.media.ValueDecoder
    @Nullable
    public Resource2<Drawable> decode(@NonNull Drawable drawable, int i, int i2, @NonNull RequestOptions options) {
        return DrawableResources.fromDrawable(drawable);
    }

    @Override // com.baidu.media.ValueDecoder
    public boolean handles(@NonNull Drawable drawable, @NonNull RequestOptions options) {
        return true;
    }
}
