/*
 * Declares a pool of Bitmaps that hands out non-null Bitmaps by two ints and a Bitmap.Config,
 * takes them back, and clears or trims itself.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {

    @NonNull
    Bitmap get(final int p0, final int p1, final Bitmap.Config p2);

    @NonNull
    Bitmap getDirty(final int p0, final int p1, final Bitmap.Config p2);

    void clearMemory();

    void put(final Bitmap p0);

    void trimMemory(final int p0);
}
