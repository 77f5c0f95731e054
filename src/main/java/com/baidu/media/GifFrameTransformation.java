/*
 * Applies a bitmap transformation to a GIF drawable by running it on a bitmap taken from the
 * drawable and handing the result back to that drawable, then returning the same GIF resource.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public class GifFrameTransformation implements ImageTransformation<GifDrawable> {
    private final ImageTransformation<Bitmap> transformation;

    public GifFrameTransformation(ImageTransformation<Bitmap> transformation) {
        // The wrapped transformation is required; equals, hashCode and the disk cache key all
        // delegate to it, so two wrappers around equal transformations count as the same.
        this.transformation = ByteUtils.checkNotNull(transformation);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return this.transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformation.hashCode();
    }

    @Override
    @NonNull
    public Resource2<GifDrawable> transform(@NonNull Context context, @NonNull Resource2<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.gtk(context).kxT();
        Bitmap firstFrame = drawable.Wkb();
        Resource2<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource2<Bitmap> transformed = this.transformation.transform(context, bitmapResource, outWidth, outHeight);
        // The temporary wrapper is recycled only when the transformation produced a different
        // resource; if it returned the input unchanged, that bitmap is still read just below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap transformedFrame = transformed.get();
        drawable.zdgvp5f(this.transformation, transformedFrame);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.transformation.updateDiskCacheKey(messageDigest);
    }
}
