/*
 * Adapts a bitmap pool and an optional array cache to the frame decoder's buffer-provider
 * interface, so decoded frames can borrow and return bitmaps and byte or int arrays. Bitmaps
 * always go through the bitmap pool. Arrays go through the cache when one was supplied; without
 * it, each obtain allocates a fresh array of the requested size and release does nothing.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapPoolWrapper implements FrameDecoder.BufferProvider {

    private final BitmapPool bitmapPool;
    /**
     * May be null, and every array method checks for that before touching it.
     */
    @Nullable
    private final ObjectCache arrayPool;

    public BitmapPoolWrapper(BitmapPool bitmapPool, @Nullable ObjectCache arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public void releaseByteArray(@NonNull byte[] bytes) {
        // Without a cache, released arrays are simply left for garbage collection.
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(bytes);
    }

    @NonNull
    @Override
    public byte[] obtainByteArray(int size) {
        if (arrayPool == null) {
            return new byte[size];
        }
        return arrayPool.get(size, byte[].class);
    }

    @Override
    public void releaseBitmap(@NonNull Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @NonNull
    @Override
    public Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config) {
        return bitmapPool.get(width, height, config);
    }

    @Override
    public void releaseIntArray(@NonNull int[] ints) {
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(ints);
    }

    @NonNull
    @Override
    public int[] obtainIntArray(int size) {
        if (arrayPool == null) {
            return new int[size];
        }
        return arrayPool.get(size, int[].class);
    }
}
