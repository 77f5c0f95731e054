/*
 * Bitmap transformation that rounds the corners of an image and then paints a rounded rectangle of
 * one fixed color over it. transform runs the two steps in order, and each step draws into a fresh
 * ARGB_8888 bitmap taken from the pool, so the output keeps the source's width and height. The
 * radius and color set at construction drive both drawing steps and the disk cache key. Each
 * method first asks the patch proxy, and when the proxy supports the call, the proxy's result is
 * returned instead.
 */
package com.dradenor.course_ai.service.menu.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.baidu.media.BitmapPool;
import com.baidu.media.BitmapTransformation;
import com.baidu.media.CacheKey2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class RoundedCornersWithOverlay extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Corner radius applied on both axes of every rounded rectangle drawn.
     */
    private final float radius;
    /**
     * ARGB color of the overlay; its alpha sets how much of the image shows through, so 0x80000000
     * darkens the image by about half.
     */
    private final int overlayColor;

    public RoundedCornersWithOverlay(float radius, int overlayColor) {
        this.radius = radius;
        this.overlayColor = overlayColor;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 47293, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = createRoundedCorners(pool, toTransform);
        // Add the overlay with the specified color
        return addOverlay(pool, result);
    }

    private Bitmap createRoundedCorners(BitmapPool pool, Bitmap toTransform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform}, this, changeQuickRedirect, false, 47294, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = pool.getDirty(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // A dirty pooled bitmap may still hold old pixels, so clearing it keeps the area outside
        // the rounded shape transparent.
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills the shape with the source pixels at matching coordinates, so drawing a
        // full-size rounded rectangle crops the image to that shape.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    private Bitmap addOverlay(BitmapPool pool, Bitmap toTransform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform}, this, changeQuickRedirect, false, 47295, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Using ARGB_8888 to support transparency
        Bitmap result = pool.getDirty(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        // Copies the already rounded image unscaled; its transparent corners stay clear of the
        // overlay because the overlay uses the same rectangle and radius.
        canvas.drawBitmap(toTransform, 0, 0, null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());

        // Draw a rounded rectangle in the overlay color over the image
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (PatchProxy.proxy(new Object[]{messageDigest}, this, changeQuickRedirect, false, 47296, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key is the class name followed by the radius and color as text, so radius 12f with
        // color 0x80000000 gives "RoundedCornersWithOverlay12.0-2147483648".
        messageDigest.update(("RoundedCornersWithOverlay" + radius + overlayColor).getBytes(CacheKey2.UTF8_CHARSET));
    }
}
