/*
 * Bitmap transformation that draws the source onto a larger transparent ARGB_8888 canvas, clipped
 * to a rounded rectangle of cornerRadius. It leaves room around the image for a stroke and a
 * shadow. The border stroke and its optional shadow come from the package-private fields. With
 * those fields at their defaults (all zero), the output is just the rounded image, the same size
 * as the scaled source.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.homework.base.BaseAppManager;

public class RoundedBadgeTransform extends BaseTransformation {
    /**
     * Read once when the class loads; getScaledWidth and getScaledHeight use it to convert each
     * bitmap's size to this screen density.
     */
    private static final int screenDensity = BaseAppManager.getApplication().getResources().getDisplayMetrics().densityDpi;
    int cornerRadius;
    int minSize;
    int shadowColor;
    int shadowDx = 0;
    int shadowDy = 0;
    int shadowRadius = 0;
    int strokeColor;
    int strokeWidth;

    public RoundedBadgeTransform(int cornerRadius2) {
        this.cornerRadius = cornerRadius2;
    }

    /**
     * Space the shadow needs on the leading side, the radius minus the offset, floored at 0; for
     * example, radius 4 and dx 3 give 1 px on the left.
     */
    int shadowInset(int shadowDelta) {
        return Math.max(0, this.shadowRadius - shadowDelta);
    }

    @Override
    public String getId() {
        // The id depends only on the corner radius, so instances that differ in stroke or shadow
        // settings share an id.
        return "R" + this.cornerRadius;
    }

    public Bitmap drawBadge(Bitmap source) {
        int sourceWidth = source.getScaledWidth(screenDensity);
        int sourceHeight = source.getScaledHeight(screenDensity);
        // Despite its name, right is the left x of the image area, after the leading shadow space
        // and the stroke width.
        int right = shadowInset(this.shadowDx) + this.strokeWidth;
        int top = shadowInset(this.shadowDy) + this.strokeWidth;
        int bottom = top + sourceHeight;
        // Each side is computeSize(scaled size, shadowRadius, offset), which adds room for the
        // stroke and the shadow on both sides.
        Bitmap outputBitmap = Bitmap.createBitmap(computeSize(source.getScaledWidth(screenDensity), this.shadowRadius, this.shadowDx), computeSize(source.getScaledHeight(screenDensity), this.shadowRadius, this.shadowDy), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(right, top, right + sourceWidth, bottom);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // This opaque fill serves only as the mask; with SRC_IN set next, the bitmap's pixels
        // replace it inside the rounded rectangle, and everything outside stays transparent.
        paint.setColor(-12434878);
        canvas.drawRoundRect(new RectF(rect), (float) this.cornerRadius, (float) this.cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, (float) right, (float) top, paint);
        Paint strokePaint = new Paint();
        // The shadow layer is applied only when some shadow value is nonzero; it affects only the
        // stroke, because the image was drawn with the other paint.
        if (!(this.shadowRadius == 0 && this.shadowDx == 0 && this.shadowDy == 0)) {
            strokePaint.setShadowLayer((float) this.shadowRadius, (float) this.shadowDx, (float) this.shadowDy, this.shadowColor);
        }
        // The stroke is drawn only when strokeWidth is positive and both scaled sides exceed half
        // of minSize; with minSize 0, any image passes.
        if (this.strokeWidth > 0 && ((double) sourceWidth) > ((double) this.minSize) * 0.5d && ((double) sourceHeight) > ((double) this.minSize) * 0.5d) {
            Rect strokeRect = new Rect(right, top, sourceWidth + right, sourceHeight + top);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth((float) this.strokeWidth);
            new RectF((float) shadowInset(this.shadowDx), (float) shadowInset(this.shadowDy), (float) (shadowInset(this.shadowDx) + sourceWidth + (this.strokeWidth * 2)), (float) (shadowInset(this.shadowDy) + sourceHeight + (this.strokeWidth * 2)));
            strokePaint.setColor(this.strokeColor);
            // The stroke follows the image rectangle's edge, and Android centres strokes on the
            // path, so half the width overlaps the image.
            canvas.drawRoundRect(new RectF(strokeRect), (float) this.cornerRadius, (float) this.cornerRadius, strokePaint);
        }
        return outputBitmap;
    }

    /**
     * Total = source + 2 × stroke + shadow extent on both sides; for example, source 100, stroke
     * 2, radius 4, delta 3 gives 4 + 100 + 7 + 1 = 112.
     */
    int computeSize(int source, int radius, int delta) {
        return (this.strokeWidth * 2) + source + Math.max(0, radius + delta) + Math.max(0, radius - delta);
    }

    @Override
    public Bitmap transform(Bitmap src) {
        return drawBadge(src);
    }
}
