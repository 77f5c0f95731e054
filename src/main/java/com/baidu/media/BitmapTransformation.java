package com.baidu.media;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Base of the bitmap transformations given to image loads (crop, rotate, rounded corners ...).
 * A subclass only transforms one bitmap, taking any new bitmap from the {@link BitmapPool} it is
 * handed; this class resolves the target size and wraps the result for the image loader.
 * Subclasses also supply the cache key (updateDiskCacheKey) and equals/hashCode.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        if (!isValidDimension(outWidth) || !isValidDimension(outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool glidePool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // SIZE_ORIGINAL keeps the source's own size on that side.
        int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(new PoolAdapter(glidePool), toTransform, targetWidth, targetHeight);

        // An unchanged bitmap keeps its resource; a new one gets a resource that returns it to the
        // pool when released.
        if (toTransform.equals(transformed)) {
            return resource;
        }
        return BitmapResource.obtain(transformed, glidePool);
    }

    /**
     * Transforms the bitmap to the given size. The source bitmap must not be recycled here.
     */
    protected abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                        int outWidth, int outHeight);

    private static boolean isValidDimension(int dimen) {
        return dimen > 0 || dimen == Target.SIZE_ORIGINAL;
    }

    /** The image loader's bitmap pool seen through this app's {@link BitmapPool}. */
    private static final class PoolAdapter implements BitmapPool {
        private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

        PoolAdapter(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
            this.pool = pool;
        }

        @NonNull
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return pool.get(width, height, config);
        }

        @NonNull
        @Override
        public Bitmap getDirty(int width, int height, Bitmap.Config config) {
            return pool.getDirty(width, height, config);
        }

        @Override
        public void clearMemory() {
            pool.clearMemory();
        }

        @Override
        public void put(Bitmap bitmap) {
            pool.put(bitmap);
        }

        @Override
        public void trimMemory(int level) {
            pool.trimMemory(level);
        }
    }
}
