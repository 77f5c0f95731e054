package com.baidu.media;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Resources for drawables that the image loader does not own: recycling them leaves the drawable alone.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    /** Wraps {@code drawable} in a resource, or returns null when there is no drawable. */
    @Nullable
    public static Resource2<Drawable> fromDrawable(@Nullable Drawable drawable) {
        return drawable == null ? null : new NonOwned(drawable);
    }

    private static final class NonOwned extends DrawableResource<Drawable> {
        NonOwned(Drawable drawable) {
            super(drawable);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Class<Drawable> getResourceClass() {
            return (Class<Drawable>) drawable.getClass();
        }

        @Override
        public int getSize() {
            // Four bytes a pixel; at least one so the cache accounts for it.
            return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        }

        @Override
        public void recycle() {
            // Not owned here: nothing to release.
        }
    }
}
