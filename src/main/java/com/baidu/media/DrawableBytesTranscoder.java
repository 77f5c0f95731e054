package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Transcodes {@link Drawable}s that may be either {@link BitmapDrawable}s or
 * {@link GifDrawable}s into bytes.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    private final BitmapPool bitmapPool;

    /**
     * The pool is used only to wrap bitmaps taken from BitmapDrawables; GIFs never use it.
     */
    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource2<byte[]> transcode(@NonNull Resource2<Drawable> toTranscode,
                                       @NonNull RequestOptions options) {
        Drawable drawable = toTranscode.get();
        // BitmapDrawable is tested first, so any subclass of it takes the bitmap path.
        if (drawable instanceof BitmapDrawable) {
            // Wraps the drawable's bitmap in a pool-backed resource to match the bitmap
            // transcoder's input type.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            // The same resource object is passed on, only retyped, so the GIF transcoder gets the
            // original resource.
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        } else {
            // We can only handle BitmapDrawables and GifDrawables.
            return null;
        }
    }

    @NonNull
    private static Resource2<GifDrawable> castToGif(@NonNull Resource2<Drawable> resource) {
        // Only called when the drawable is a GifDrawable, so the resource can be
        // retyped as a GifDrawable resource.

        //noinspection unchecked
        return (Resource2<GifDrawable>) (Resource2) resource;
    }
}
