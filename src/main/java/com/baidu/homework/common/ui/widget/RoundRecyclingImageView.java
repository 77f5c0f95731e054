/*
 * Draws an image view's content with rounded corners by masking it. When the view's size changes,
 * onLayout builds an alpha-only bitmap holding a filled rounded rectangle the size of the view.
 * onDraw then draws the drawable into an offscreen layer and composites the mask over it with
 * DST_IN, keeping only the pixels inside the rounded shape. A radius of 0 or less, which is the
 * default when no attribute is set, falls back to the plain image drawing.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRecyclingImageView extends RecyclingImageView {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**圆角遮罩的绘制区域*/
	private RectF mRoundRect = new RectF();
	/**图像交集处理模式*/
	private Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	/**用于显示圆角的图片*/
	private Bitmap maskBitmap = null;
	/**圆角的画笔*/
	private Paint paint = new Paint();
	/**圆角的高度和宽度*/
	private float radius;

	public RoundRecyclingImageView(Context context) {
		this(context, null);
	}

	public RoundRecyclingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Anti-aliasing smooths the curved edges of the mask, which become the image's corner
		// edges.
		paint.setAntiAlias(true);
		TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{2130968759});
		// radius is still 0 here, so without the attribute the view draws as a plain image.
		radius = a.getDimension(0, radius);
		a.recycle();
	}

    /**
     * 绘制圆角图
     * @param width
     * @param height
     */
    private void getRoundBitmap(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 9270,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Recycles the previous mask before replacing it, so its pixel memory is released at each
        // resize.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        // ALPHA_8 keeps only alpha, which is all DST_IN reads from the source.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas _canvas = new Canvas(maskBitmap);
        // Capped at half the shorter side using integer division: 100x61 caps it at 30. The field
        // keeps the configured value for later layouts.
        float cappedRadius = Math.min(radius, Math.min(width, height) / 2);
        _canvas.drawRoundRect(new RectF(0, 0, width, height), cappedRadius, cappedRadius, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9269, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // No drawable or no positive radius means there is nothing to round, so the superclass
        // draws normally.
        if (getDrawable() == null || !(radius > 0)) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        // A drawable with zero intrinsic width or height draws nothing at all.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // The offscreen layer confines DST_IN to the image, so the mask does not cut into whatever
        // is already on the canvas beneath this view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.save();
        // Padding offset and image matrix repeat how the base image view positions its drawable,
        // so scaling and cropping stay the same.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        Matrix m = getImageMatrix();
        if (m != null) {
            canvas.concat(m);
        }
        drawable.draw(canvas);
        canvas.restore();

        // DST_IN keeps the already drawn image pixels only where the mask is opaque, so the
        // corners outside the rounded rect become transparent.
        paint.setXfermode(mXfermode);
        // A null source rect stretches the whole mask over mRoundRect, which onLayout sets to the
        // full view size.
        canvas.drawBitmap(maskBitmap, null, mRoundRect, paint);
        // The paint is shared with getRoundBitmap, and leaving DST_IN on it would make the next
        // mask draw onto an empty bitmap leave nothing visible.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), left, top, right, bottom},
                this, changeQuickRedirect, false, 9271,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Updated on every layout, even when the mask is not rebuilt.
        mRoundRect.set(0, 0, width, height);
        // The mask is rebuilt only when the bounds change, the radius is positive and both sides
        // are non-zero, because createBitmap rejects a zero size.
        if (changed && radius > 0 && width > 0 && height > 0) {
            getRoundBitmap(width, height);
        }
    }
}
