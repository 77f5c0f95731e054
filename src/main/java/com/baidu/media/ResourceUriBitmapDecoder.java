/*
 * Decodes android.resource URIs into bitmaps. It first obtains a Drawable from the wrapped
 * DrawableDecoder, then rasterizes that Drawable at the requested size through DrawableBitmaps,
 * using the reusable bitmap pool.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceUriBitmapDecoder implements ValueDecoder<Uri, Bitmap> {
    private final DrawableDecoder drawableDecoder;
    private final ReusableBitmapPool bitmapPool;

    public ResourceUriBitmapDecoder(DrawableDecoder drawableDecoder, ReusableBitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    @Nullable
    public Resource2<Bitmap> decode(@NonNull Uri uri, int width, int height, @NonNull DecodeOptions options) {
        Resource2<Drawable> decode = this.drawableDecoder.decode(uri, width, height, options);
        // A null result from the drawable decoder is passed on as null rather than raising an
        // error.
        if (decode == null) {
            return null;
        }
        Drawable drawable = decode.get();
        return DrawableBitmaps.fromDrawable(this.bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(@NonNull Uri uri, @NonNull DecodeOptions options) {
        // Acceptance depends only on the URI scheme, so any android.resource URI is claimed.
        return "android.resource".equals(uri.getScheme());
    }
}
