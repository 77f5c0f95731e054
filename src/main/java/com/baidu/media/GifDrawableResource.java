/*
 * Wraps a Glide GifDrawable as a resource that reports its size, prepares its first frame for
 * drawing, and stops then frees the animation when recycled.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends BaseDrawableResource<GifDrawable> implements InitializableResource {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void recycle() {
        // Stops the animation before freeing its frames.
        drawable.stop();
        drawable.recycle();
    }

    @Override
    @NonNull
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void initialize() {
        // Preparing the first frame ahead of time lets it be drawn without a delay.
        drawable.getFirstFrame().prepareToDraw();
    }
}
