/*
 * Chooses an ImageView target by requested resource class: exactly Bitmap gets a
 * BitmapImageTarget, any Drawable type a DrawableImageTarget, and every other class an
 * IllegalArgumentException.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageTargetFactory {

    @NonNull
    public <Z> ImageTarget<ImageView, Z> buildTarget(@NonNull ImageView view,
                                                   @NonNull Class<Z> clazz) {
        if (Bitmap.class.equals(clazz)) {
            return (ImageTarget<ImageView, Z>) new BitmapImageTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ImageTarget<ImageView, Z>) new DrawableImageTarget(view);
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
