/*
 * Image view that clips its drawable to rounded corners with a mask. onLayout sizes mRoundRect to
 * the measured view. When the layout changed and the radius is positive, it also builds an
 * alpha-only bitmap holding a filled round rect. onDraw then draws the drawable into an offscreen
 * layer and composites the mask over it with DST_IN, so only the pixels under the round rect
 * remain. With no drawable, or a radius of 0 or less, the view draws as a plain image.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRecyclingImageView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF mRoundRect = new RectF();
    /**
     * DST_IN keeps the image already drawn only where the mask has alpha, scaled by that alpha.
     */
    private Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Corner radius in pixels, read from the first attribute of the styleable. It stays 0 when the
     * attribute is absent, which turns masking off.
     */
    private float radius;

    private Bitmap maskBitmap = null;
    /**
     * Shared by mask drawing and compositing; anti-aliasing smooths the curved edges of the mask.
     */
    private android.graphics.Paint paint = new android.graphics.Paint();

    public RoundRecyclingImageView(Context context) {
        this(context, null);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundRecyclingImageView);
        this.radius = a.getDimension(0, this.radius);
        a.recycle();
    }

    private void getRoundBitmap(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15500,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Recycles the previous mask before allocating one of the new size, so a single mask
        // bitmap is held at a time.
        if (!(this.maskBitmap == null || this.maskBitmap.isRecycled())) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        // ALPHA_8 stores only coverage, which is all DST_IN reads from the mask.
        this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        // The corner radius may not exceed half of the shorter side
        // The field keeps the configured value for later layouts. A radius of 40 on a 61×200 view
        // is drawn as 61/2 = 30.
        float cappedRadius = Math.min(this.radius, Math.min(width, height) / 2);
        new Canvas(this.maskBitmap).drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), cappedRadius, cappedRadius, this.paint);
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15499, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            if (getDrawable() == null || !(this.radius > 0.0f)) {
                super.onDraw(canvas);
                return;
            }
            Drawable drawable = getDrawable();
            // A drawable with an intrinsic width or height of 0 makes this method draw nothing at
            // all.
            if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
                // The offscreen layer limits DST_IN to this view's pixels. Without it, the mask
                // would also cut into whatever was drawn beneath the view.
                int saveCount = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, 31);
                canvas.save();
                // The padding offset and image matrix repeat how ImageView places its drawable, so
                // the scale type still applies.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                Matrix m = getImageMatrix();
                if (m != null) {
                    canvas.concat(m);
                }
                drawable.draw(canvas);
                canvas.restore();
                this.paint.setXfermode(this.mXfermode);
                if (this.maskBitmap != null) {
                    // A null source rect draws the whole mask stretched into mRoundRect, which
                    // covers the full view including padding.
                    canvas.drawBitmap(this.maskBitmap, (Rect) null, this.mRoundRect, this.paint);
                }
                // Cleared so that the next getRoundBitmap call draws the mask with normal
                // blending.
                this.paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 15501, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, left, top, right, bottom);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            this.mRoundRect.set(0.0f, 0.0f, (float) width, (float) height);
            // The mask is rebuilt only when the bounds changed; a radius of 0 or a zero width or
            // height skips it. If no mask exists yet, onDraw shows the image unmasked.
            if (changed && this.radius > 0.0f && width > 0 && height > 0) {
                getRoundBitmap(width, height);
            }
        }
    }
}
