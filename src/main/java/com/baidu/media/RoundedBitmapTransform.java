/*
 * Returns a new bitmap of the source clipped to a rounded rectangle with cornerRadius-pixel
 * corners, optionally stroked with a border; transform simply delegates to roundBitmap.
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

public class RoundedBitmapTransform extends BaseTransformation {

    private final static int displayDensityDpi = BaseAppManager.getApplication().getResources()
                    .getDisplayMetrics().densityDpi;
    int cornerRadius;
    int spacing = 0;
    int borderColor;
    /**
     * borderColor and borderWidth start at 0, so no border is drawn unless they are assigned.
     */
    int borderWidth;

    public RoundedBitmapTransform(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public Bitmap roundBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap roundedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);

        // Prepare the canvas with transparent pixels
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        // Draw a rounded rect corresponding to the bitmap size
        paint.setColor(0xff424242);
        // The fill colour only needs to be opaque. With SRC_IN, the next draw keeps source pixels
        // only where this shape has alpha, so the colour itself never shows.
        canvas.drawRoundRect(new RectF(rect), cornerRadius, cornerRadius, paint);

        // Keep only the part of the bitmap that lies inside the rounded rect
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // 添加描边
        Paint bpaint = new Paint();
        if (borderWidth > 0) {
            Rect brect = new Rect(0, 0, w, h);
            bpaint.setAntiAlias(true);
            bpaint.setStyle(Paint.Style.STROKE);
            bpaint.setStrokeWidth(borderWidth);
            bpaint.setColor(borderColor);
            // The stroke is centred on the bitmap edge, so half of borderWidth falls outside the
            // bitmap and is cut off.
            canvas.drawRoundRect(new RectF(brect), cornerRadius, cornerRadius, bpaint);
        }
        return roundedBitmap;
    }

    @Override
    public String getId() {
        // Built from the radius alone, e.g. radius 12 gives R12; the border fields do not enter
        // the id.
        return "R" + cornerRadius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return roundBitmap(source);
    }
}
