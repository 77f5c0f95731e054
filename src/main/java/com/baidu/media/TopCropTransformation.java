/*
 * Scales a bitmap until it covers the requested width and height, then keeps its top-left region.
 * Every instance equals every other. Both hashCode and the disk cache key derive from the class
 * name alone, so all instances share cached results.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class TopCropTransformation extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String cacheKey = TopCropTransformation.class.getName();
    /**
     * Encoded once with DiskCacheKey's UTF8_CHARSET and fed unchanged to each digest in
     * updateDiskCacheKey.
     */
    private final byte[] keyBytes = cacheKey.getBytes(DiskCacheKey.UTF8_CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransformation;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11468, new Class[0], int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return cacheKey.hashCode();
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap inBitmap, int outWidth, int outHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pool, inBitmap, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 11466, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }

        int width = inBitmap.getWidth();
        int height = inBitmap.getHeight();
        float scale;
        int scaledHeight;
        Bitmap scaledBitmap;
        Bitmap croppedBitmap;

        // The height the image would have if scaled to outWidth, so a 200x100 input with outWidth
        // 400 gives 200.
        scaledHeight = Math.round(outWidth / (float) width * (float) height);
        // When that height falls short, the scale is taken from height instead and the width
        // overflows. A 200x100 input into 400x300 gives scaledHeight 200, below 300, so the scale
        // is 3 and the scaled bitmap is 600x300.
        if (scaledHeight < outHeight) {
            scale = (float) outHeight / (float) height;
            scaledBitmap = Bitmap.createScaledBitmap(inBitmap, Math.round(width * scale), outHeight, true);
            scaledHeight = outHeight;
        } else {
            // The width fits exactly here and the height meets or exceeds outHeight.
            scaledBitmap = Bitmap.createScaledBitmap(inBitmap, outWidth, scaledHeight, true);
        }

        // Cropping from (0, 0) keeps the top and left edges. After either branch scaledHeight is
        // at least outHeight, so the crop is outHeight tall.
        croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, outWidth, Math.min(outHeight, scaledHeight));
        return croppedBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        if (PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 11467, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the class-name bytes enter the digest, so the key does not vary with the output
        // size.
        digest.update(keyBytes);
    }
}
