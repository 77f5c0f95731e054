/*
 * Adapts a bitmap resource into a BitmapDrawable resource. create wraps a non-null bitmap
 * resource, and get builds a new drawable around that bitmap on each call. Size, recycling and
 * initialization are passed straight through to the wrapped resource, which keeps ownership of the
 * bitmap.
 */
package com.baidu.media;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapDrawableResource implements Resource2<BitmapDrawable>, Initializable {
    private final Resources resources;
    private final Resource2<Bitmap> bitmapResource;

    @Nullable
    public static Resource2<BitmapDrawable> create(@NonNull Resources resources, @Nullable Resource2<Bitmap> bitmapResource) {
        // A null bitmap resource yields null rather than a wrapper, so callers of create must
        // handle an absent result.
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    private BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource2<Bitmap> bitmapResource) {
        this.resources = Preconditions2.checkNotNull(resources);
        this.bitmapResource = Preconditions2.checkNotNull(bitmapResource);
    }

    @Override
    @NonNull
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    @NonNull
    public BitmapDrawable get() {
        // Each call makes a fresh drawable over the wrapped bitmap, with the given resources
        // setting its display density.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource also implements
        // Initializable; otherwise this does nothing.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }
}
