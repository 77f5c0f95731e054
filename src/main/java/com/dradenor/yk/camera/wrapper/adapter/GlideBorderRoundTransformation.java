/*
 * The picture is first scaled with Glide's centerCrop or fitCenter. It is then painted through a
 * BitmapShader into a rounded path on a pooled ARGB_8888 bitmap. Only the corners whose bit is set
 * in cornerPos get the radius. equals, hashCode and updateDiskCacheKey all combine radius,
 * scaleType and cornerPos, so Glide keeps separate memory and disk cache entries for each setting.
 */
package com.dradenor.yk.camera.wrapper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation of the photo thumbnails: scales the picture to the target size (centre crop
 * or fit centre) and rounds the chosen corners with the given radius. cornerPos is a bit set:
 * CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT (15 = all four).
 */
public class GlideBorderRoundTransformation extends BitmapTransformation {
    /**
     * Corner flags are combined with OR. For example, CORNER_TOP_LEFT | CORNER_BOTTOM_RIGHT = 9
     * rounds only those two corners.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    /**
     * Part of the disk cache key and the hash, so results of this transformation never share cache
     * entries with other transformations.
     */
    private static final String ID = "com.dradenor.yk.camera.wrapper.adapter.GlideBorderRoundTransformation";

    private float radius;
    /**
     * Any value other than CENTER_CROP is scaled with fitCenter in transform.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private int cornerPos = CORNER_ALL;

    public GlideBorderRoundTransformation(Context context) {
    }

    public GlideBorderRoundTransformation setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /** Radius in pixels. */
    public GlideBorderRoundTransformation setRadius(int radius) {
        return setRadius((float) radius);
    }

    public GlideBorderRoundTransformation setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public GlideBorderRoundTransformation setCornerPos(int cornerPos) {
        this.cornerPos = cornerPos;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap scaled = scaleType == ImageView.ScaleType.CENTER_CROP
                ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
                : TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        // Glide's pool hands back a bitmap cleared to transparent. With alpha enabled, pixels
        // outside the rounded path stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is capped at half the shorter side. For example, a 100x60 bitmap with radius
        // 50 gets r = 30.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        float tl = (cornerPos & CORNER_TOP_LEFT) != 0 ? r : 0f;
        float tr = (cornerPos & CORNER_TOP_RIGHT) != 0 ? r : 0f;
        float bl = (cornerPos & CORNER_BOTTOM_LEFT) != 0 ? r : 0f;
        float br = (cornerPos & CORNER_BOTTOM_RIGHT) != 0 ? r : 0f;
        Path path = new Path();
        // Path.addRoundRect takes x/y radius pairs clockwise: top-left, top-right, bottom-right,
        // bottom-left. That is why br comes before bl.
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        // Only an intermediate bitmap made by the scaling step goes back to the pool. The input
        // bitmap belongs to Glide.
        if (scaled != toTransform) {
            pool.put(scaled);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideBorderRoundTransformation)) {
            return false;
        }
        GlideBorderRoundTransformation other = (GlideBorderRoundTransformation) o;
        return other.radius == radius && other.scaleType == scaleType && other.cornerPos == cornerPos;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal transformations hash
        // alike.
        return (ID.hashCode() * 31 + Float.floatToIntBits(radius)) * 31 * 31 + scaleType.hashCode() * 31 + cornerPos;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, the float radius, the scale type name and cornerPos, e.g. ID +
        // "12.0CENTER_CROP15".
        messageDigest.update((ID + radius + scaleType + cornerPos).getBytes(Charset.forName("UTF-8")));
    }
}
