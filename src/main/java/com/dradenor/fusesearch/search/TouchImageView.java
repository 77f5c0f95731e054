package com.dradenor.fusesearch.search;

import android.content.Context;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The zoomable page image of the search result and exercise book pages. On top of the photo view it
 * reports single taps, reports every draw (the decor overlay follows the image matrix from there),
 * can switch zoom off, and gives the reset matrix: where the bitmap sits before any zoom or move.
 */
public class TouchImageView extends com.baidu.homework.common.photo.core.TouchImageView {

    /** Scale types of setImageScaleType: fill the centre region, or never enlarge a small bitmap. */
    public static final int SCALE_TYPE_FIT_CENTER = 0;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;

    public interface OnSingleTabListener {
        void onSingleTab(MotionEvent event);
    }

    /** Zoom and move callbacks, with the bitmap's place on screen. */
    public interface OnBitmapScaleChangedListener extends OnBitmapScalChangedListener {
    }

    public interface OnDrawListener {
        void onDraw(ImageView img);
    }

    /** When true the bitmap is recycled as the view leaves the window; pages that reuse it set false. */
    public boolean mBitmapRecycle = true;

    private OnSingleTabListener mOnSingleTabListener;
    private OnDrawListener mOnDrawListener;
    private RectF mCenterRegionCopy;
    private boolean mZoomDisabled;
    private int mScaleType = SCALE_TYPE_FIT_CENTER;
    /** Top of the answer sheet over the image in px; 0 while no sheet covers it. */
    private int mDialogBottom;
    private ValueAnimator mSmoothAnimator;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSingleTabListener(OnSingleTabListener listener) {
        mOnSingleTabListener = listener;
    }

    @Override
    protected void onSingleTap(MotionEvent event) {
        if (mOnSingleTabListener != null) {
            mOnSingleTabListener.onSingleTab(event);
        }
    }

    public void setOnDrawListener(OnDrawListener listener) {
        mOnDrawListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOnDrawListener != null) {
            mOnDrawListener.onDraw(this);
        }
    }

    @Override
    public void setCenterRegion(RectF region) {
        mCenterRegionCopy = region == null ? null : new RectF(region);
        super.setCenterRegion(region);
    }

    public RectF getCenterRegion() {
        return mCenterRegionCopy;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** SCALE_TYPE_FIT_CENTER or SCALE_TYPE_CENTER_INSIDE; applies to the next showBitmapFitCenter. */
    public void setImageScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    @Override
    public void showBitmapFitCenter(Bitmap bitmap) {
        if (mScaleType == SCALE_TYPE_CENTER_INSIDE) {
            super.showBitmapCenterInside(bitmap);
        } else {
            super.showBitmapFitCenter(bitmap);
        }
    }

    /** Switches pinch and double-tap zoom off (true) or on. */
    public void setIsZoomDisabled(boolean disabled) {
        mZoomDisabled = disabled;
    }

    @Override
    protected void zoomBy(float factor, float focusX, float focusY) {
        if (mZoomDisabled) {
            return;
        }
        super.zoomBy(factor, focusX, focusY);
    }

    /** The matrix that puts the bitmap at its base scale in the middle of the centre region. */
    public Matrix getResetMatrix() {
        Matrix matrix = new Matrix();
        if (mBitmap == null) {
            return matrix;
        }
        RectF region = getRegion();
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        matrix.postScale(mBaseScale, mBaseScale);
        matrix.postTranslate(region.centerX() - bw * mBaseScale / 2f, region.centerY() - bh * mBaseScale / 2f);
        return matrix;
    }

    /** Where the bitmap sits under the reset matrix, in view coordinates; null without a bitmap. */
    public RectF getTmpRect() {
        if (mBitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getResetMatrix().mapRect(rect);
        return rect;
    }

    public int getDialogBottom() {
        return mDialogBottom;
    }

    /**
     * While an answer sheet covers the image (value above 0) the image keeps the place given by
     * showBitmapSmooth, even outside the centre region, so the pushed question stays above the sheet.
     */
    public void setDialogBottom(int dialogBottom) {
        mDialogBottom = dialogBottom;
    }

    @Override
    protected void keepInBounds() {
        if (mDialogBottom > 0) {
            return;
        }
        super.keepInBounds();
    }

    /** Puts the bitmap at once at the given scale and translation (matrix values). */
    public void showBitmapSmooth(float scale, float transX, float transY) {
        showBitmapSmooth(scale, transX, transY, 0);
    }

    /** Moves the bitmap over duration ms from where it is to the given scale and translation. */
    public void showBitmapSmooth(float scale, float transX, float transY, int duration) {
        if (mBitmap == null) {
            return;
        }
        if (mSmoothAnimator != null) {
            mSmoothAnimator.cancel();
            mSmoothAnimator = null;
        }
        float[] values = new float[9];
        mMatrix.getValues(values);
        final float startScale = values[Matrix.MSCALE_X];
        final float startX = values[Matrix.MTRANS_X];
        final float startY = values[Matrix.MTRANS_Y];
        if (duration <= 0) {
            applyScaleAndTranslation(scale, transX, transY);
            return;
        }
        final float endScale = scale;
        final float endX = transX;
        final float endY = transY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            applyScaleAndTranslation(startScale + (endScale - startScale) * f,
                    startX + (endX - startX) * f, startY + (endY - startY) * f);
        });
        mSmoothAnimator = animator;
        animator.start();
    }

    private void applyScaleAndTranslation(float scale, float transX, float transY) {
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(transX, transY);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSmoothAnimator != null) {
            mSmoothAnimator.cancel();
            mSmoothAnimator = null;
        }
        if (mBitmapRecycle && mBitmap != null && !mBitmap.isRecycled()) {
            Bitmap bitmap = mBitmap;
            setImageBitmap(null);
            mBitmap = null;
            bitmap.recycle();
        }
    }
}
