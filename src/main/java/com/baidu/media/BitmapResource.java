package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link Resource2} wrapping a {@link Bitmap}: its size is the bitmap's byte count, and recycling it
 * returns the bitmap to the {@link BitmapPool} it came from.
 */
public final class BitmapResource implements Resource2<Bitmap> {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        this.bitmap = Preconditions2.checkNotNull(bitmap);
        this.bitmapPool = Preconditions2.checkNotNull(bitmapPool);
    }

    /** Wraps {@code bitmap}, or returns null when there is no bitmap. */
    @Nullable
    public static BitmapResource obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        bitmapPool.put(bitmap);
    }
}
