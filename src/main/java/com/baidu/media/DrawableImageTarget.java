/*
 * Image target for Drawable results: the base class holds the ImageView, and showDrawable sets the
 * given drawable on it, null included.
 */
package com.baidu.media;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableImageTarget extends BaseImageTarget<Drawable> {
    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void showDrawable(@Nullable Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
