/*
 * Draws a step-by-step guide overlay: a dimmed screen with a rounded hole cut around one highlight
 * rectangle, a white dashed outline around that hole, and a guide bitmap placed next to it. The
 * rectangles, bitmaps, positions and offsets are parallel arrays indexed by mStep, so entry i of
 * each array describes step i. Both constructors feed those arrays through init, which also builds
 * the paints. Each finger lift advances mStep and redraws, and a lift on the last step removes the
 * view. Detaching then recycles the bitmaps and calls the RemoveListener.
 */
package com.baidu.homework.activity.live.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 游戏引导view
 *
 */

public class GameGuideView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Placement codes for the guide bitmap relative to the current rectangle, read per step from
     * mLocations in onDraw; any other value draws no bitmap.
     */
    public static final int RIGHT_BOTTOM = 0;
    public static final int LEFT_BOTTOM = 1;
    public static final int RIGHT_TOP = 2;
    public static final int LEFT_TOP = 3;
    public static final int CENTER_TOP = 4;
    public static final int CENTER_BOTTOM = 5;
    public static final int CENTER_LEFT = 6;
    private RectF[] mRectFs;
    private Bitmap[] mBitmaps;
    private int[] mLocations;
    private int[] mXOffsets;
    private int[] mYOffsets;
    /**
     * Corner radius for the hole and outline; a negative value makes onDraw use half the
     * rectangle's height instead.
     */
    private float mRadius;
    private RemoveListener mListener;
    /**
     * Index of the step being shown; it only grows, through onTouchEvent.
     */
    private int mStep;
    private Paint paint;
    /**
     * DST_OUT erases the destination wherever the source is drawn, which is how the highlight hole
     * is cut out of the dim fill.
     */
    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public interface RemoveListener {
        void onRemove();
    }

    public GameGuideView(Context context, RectF[] rectFs, Bitmap[] bitmaps, int[] locations, int[] xOffsets, int[] yOffsets, float radius, RemoveListener listener) {
        super(context);
        init(rectFs, bitmaps, locations, xOffsets, yOffsets, radius, listener);
    }

    /**
     * Same placement and offsets for every step: each array is sized to rectFs.length and filled
     * with the single value. The bitmaps array still needs at least that many entries, since
     * onDraw indexes it by mStep.
     */
    public GameGuideView(Context context, RectF[] rectFs, Bitmap[] bitmaps, int location, int xOffset, int yOffset, float radius, RemoveListener listener) {
        super(context);

        int[] locations = new int[rectFs.length];
        for (int i = 0; i < locations.length; i++) {
            locations[i] = location;
        }
        int[] xOffsets = new int[rectFs.length];
        for (int i = 0; i < xOffsets.length; i++) {
            xOffsets[i] = xOffset;
        }
        int[] yOffsets = new int[rectFs.length];
        for (int i = 0; i < yOffsets.length; i++) {
            yOffsets[i] = yOffset;
        }

        init(rectFs, bitmaps, locations, xOffsets, yOffsets, radius, listener);
    }

    /**
     * Returns the x that centres the bitmap horizontally on the rectangle; both branches reduce to
     * left + (rectWidth - bitmapWidth) / 2. Example: left 100, width 200, bitmap 80 gives 160;
     * with a bitmap 300 wide it gives 50, hanging 50 past each side.
     */
    private float getCenterX(RectF rectF, Bitmap bp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rectF, bp}, this, changeQuickRedirect, false, 1644, new Class[]{RectF.class, Bitmap.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        if (bp.getWidth() >= rectF.right - rectF.left) {
            return rectF.left - (bp.getWidth() - (rectF.right - rectF.left)) / 2;
        } else {
            return rectF.left + ((rectF.right - rectF.left) - bp.getWidth()) / 2;
        }
    }

    /**
     * Returns the y that centres the bitmap vertically on the rectangle. Example: top 40, height
     * 100, bitmap 60 gives 60.
     */
    private float getCenterY(RectF rectF, Bitmap bp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rectF, bp}, this, changeQuickRedirect, false, 1643, new Class[]{RectF.class, Bitmap.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        return rectF.top + (rectF.height() - bp.getHeight()) / 2;
    }

    /**
     * Stores the caller's arrays by reference, not as copies, so changing them later changes what
     * later draws show.
     */
    private void init(RectF[] rectFs, Bitmap[] bitmaps, int[] locations, int[] xOffsets, int[] yOffsets, float radius, RemoveListener listener) {
        if (PatchProxy.proxy(new Object[]{rectFs, bitmaps, locations, xOffsets, yOffsets, new Float(radius), listener}, this, changeQuickRedirect, false, 1638, new Class[]{RectF[].class, Bitmap[].class, int[].class, int[].class, int[].class, Float.TYPE, RemoveListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mRectFs = rectFs;
        mBitmaps = bitmaps;
        mLocations = locations;
        mXOffsets = xOffsets;
        mYOffsets = yOffsets;
        mRadius = radius;
        mListener = listener;
        init();
    }

    private void setAlphaForView(View viewTrans, float alpha) {
        if (PatchProxy.proxy(new Object[]{viewTrans, new Float(alpha)}, this, changeQuickRedirect, false, 1645, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewTrans.setAlpha(alpha);
    }

    public void enableHandleTouchEvent(boolean enableHandleTouchEvent) {
        this.enableHandleTouchEvent = enableHandleTouchEvent;
    }

    /**
     * linePaint draws the dashed outline; strokeWidth is kept separately so a width set before the
     * paint exists is applied when init creates it.
     */
    private Paint linePaint;
    /**
     * When false, onTouchEvent falls back to the default View handling, so taps neither advance
     * the steps nor get swallowed.
     */
    private boolean enableHandleTouchEvent = true;
    private float strokeWidth = 3;

    public void setStrokeWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 1640, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        strokeWidth = width;
        if (linePaint != null) {
            linePaint.setStrokeWidth(width);
        }
    }

    /**
     * setWillNotDraw(false) makes sure onDraw runs for this plain View. An alpha just under 1
     * makes the framework render the view through an offscreen layer, so the DST_OUT hole clears
     * only this view's own dim fill instead of the window content underneath.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setWillNotDraw(false);
        paint = new Paint();

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Dash pattern of 5dp drawn and 3dp gap, converted to pixels for the screen density.
        linePaint.setPathEffect(new DashPathEffect(new float[]{ScreenUtil.dp2px(5), ScreenUtil.dp2px(3)}, 0));

        setAlphaForView(this, 0.99f);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every bitmap handed in is recycled here, so callers must not draw those bitmaps after
        // the guide goes away.
        super.onDetachedFromWindow();
        if (mBitmaps != null) {
            for (Bitmap bmp : mBitmaps) {
                if (bmp != null) {
                    bmp.recycle();
                }
            }
        }
        if (mListener != null) {
            mListener.onRemove();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rectF;
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1642, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn once mStep has passed the last rectangle, or if no rectangles were
        // given.
        if ((mRectFs == null) || (mStep >= mRectFs.length)) {
            return;
        }
        rectF = mRectFs[mStep];
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Semi-transparent black fill over the whole view, which dims everything outside the hole.
        paint.setColor(0xb2000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.BLACK);
        paint.setXfermode(porterDuffXfermode);
        // With a negative mRadius the corners use half the rectangle's height, giving pill-shaped
        // ends. Example: a rectangle 80 high gets a corner radius of 40.
        float diameter = mRadius >= 0 ? mRadius : (rectF.bottom - rectF.top) / 2;

        canvas.drawRoundRect(rectF, diameter, diameter, paint);
        // The xfermode must be cleared before the outline and bitmap are drawn, or they would
        // erase pixels instead of painting them.
        paint.setXfermode(null);
        canvas.drawRoundRect(rectF, diameter, diameter, linePaint);

        Bitmap bitmap = mBitmaps[mStep];
        int location = mLocations[mStep];
        int xOffset = mXOffsets[mStep];
        int yOffset = mYOffsets[mStep];
        if (bitmap == null) {
            return;
        }

        switch (location) {
            // RIGHT_* aligns the bitmap's right edge with the rectangle's right edge. LEFT_* and
            // CENTER_LEFT put the bitmap wholly to the left of the rectangle. *_BOTTOM hangs it
            // below the rectangle and *_TOP sits it above. xOffset moves it left, and yOffset
            // moves it away from the rectangle vertically.
            case RIGHT_BOTTOM: {
                canvas.drawBitmap(bitmap,
                        rectF.right - bitmap.getWidth() - xOffset,
                        rectF.bottom + yOffset, paint);
                break;
            }
            case RIGHT_TOP: {
                canvas.drawBitmap(bitmap,
                        rectF.right - bitmap.getWidth() - xOffset,
                        rectF.top - bitmap.getHeight() - yOffset, paint);
                break;
            }
            case LEFT_BOTTOM: {
                canvas.drawBitmap(bitmap,
                        rectF.left - bitmap.getWidth() - xOffset,
                        rectF.bottom + yOffset, paint);
                break;
            }
            case LEFT_TOP: {
                canvas.drawBitmap(bitmap,
                        rectF.left - bitmap.getWidth() - xOffset,
                        rectF.top - bitmap.getHeight() - yOffset, paint);
                break;
            }
            case CENTER_TOP: {
                canvas.drawBitmap(bitmap,
                        getCenterX(rectF, bitmap) - xOffset,
                        rectF.top - bitmap.getHeight() - yOffset, paint);
                break;
            }
            case CENTER_BOTTOM: {
                canvas.drawBitmap(bitmap,
                        getCenterX(rectF, bitmap) - xOffset,
                        rectF.bottom + yOffset, paint);
                break;
            }
            case CENTER_LEFT: {
                canvas.drawBitmap(bitmap,
                        rectF.left - bitmap.getWidth() - xOffset,
                        getCenterY(rectF, bitmap) - yOffset, paint);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1646, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (enableHandleTouchEvent) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if ((mRectFs == null) || (mStep >= mRectFs.length - 1)) {
                    ViewUtils.removeView(this);
                } else {
                    mStep++;
                    // The 0.99 alpha is set again before invalidating so the next step is drawn
                    // through the same offscreen path.
                    setAlphaForView(this, 0.99f);
                    this.invalidate();
                }

            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
