package com.baidu.homework.common.photo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for photo pages: shows a bitmap fitted into a centre region (the whole view unless
 * setCenterRegion says otherwise), lets the user pinch-zoom, drag and double-tap to zoom, and
 * rotates the bitmap in steps of 90 degrees. Crop pages read the bitmap's place on screen with
 * getCurrentRect() and follow its changes through OnBitmapScalChangedListener.
 */
public class TouchImageView extends AppCompatImageView {

    /** Tells a crop page where the bitmap is after a zoom or a move. */
    public interface OnBitmapScalChangedListener {
        void onScaleChanged(boolean isZoomOut, RectF currentRect);

        void onImageMove(RectF currentRect);
    }

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    protected final Matrix mMatrix = new Matrix();
    protected Bitmap mBitmap;
    /** Scale at which the bitmap fits the centre region; zooming never goes below it. */
    protected float mBaseScale = 1f;
    private RectF mCenterRegion;
    private boolean mDoubleClickDisable;
    private boolean mFitCenter = true;
    private OnBitmapScalChangedListener mScaleChangedListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mBitmap == null || mScaleDetector.isInProgress()) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                setImageMatrix(mMatrix);
                if (mScaleChangedListener != null) {
                    mScaleChangedListener.onImageMove(getCurrentRect());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickDisable || mBitmap == null) {
                    return false;
                }
                float current = getCurrentScale();
                if (current > mBaseScale * 1.01f) {
                    zoomBy(mBaseScale / current, e.getX(), e.getY());
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e);
                return performClick();
            }
        });
    }

    /** Hook for a single tap that is not part of a double tap. */
    protected void onSingleTap(MotionEvent event) {
    }

    public void setDoubleClickDisable(boolean disable) {
        mDoubleClickDisable = disable;
    }

    /** The part of the view the bitmap is fitted into and centred in; null means the whole view. */
    public void setCenterRegion(RectF region) {
        mCenterRegion = region == null ? null : new RectF(region);
        if (mBitmap != null) {
            fit();
        }
    }

    public void setOnBitmapScalChangedListener(OnBitmapScalChangedListener listener) {
        mScaleChangedListener = listener;
    }

    /** Shows the bitmap scaled to fill the centre region as far as its aspect ratio allows. */
    public void showBitmapFitCenter(Bitmap bitmap) {
        mFitCenter = true;
        showBitmap(bitmap);
    }

    /** Like showBitmapFitCenter, but a bitmap smaller than the region keeps its own size. */
    public void showBitmapCenterInside(Bitmap bitmap) {
        mFitCenter = false;
        showBitmap(bitmap);
    }

    private void showBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        setScaleType(ScaleType.MATRIX);
        if (bitmap != null) {
            fit();
        }
    }

    /** Turns the bitmap by the given degrees (a multiple of 90) and fits it again. */
    public void rotate(int degrees) {
        if (mBitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
        showBitmap(rotated);
    }

    /** Where the bitmap is drawn now, in view coordinates; empty when there is none. */
    public RectF getCurrentRect() {
        RectF rect = new RectF();
        if (mBitmap != null) {
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    protected float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    protected RectF getRegion() {
        if (mCenterRegion != null && !mCenterRegion.isEmpty()) {
            return mCenterRegion;
        }
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /** Puts the bitmap at its base scale in the middle of the centre region. */
    protected void fit() {
        RectF region = getRegion();
        if (mBitmap == null || region.isEmpty()) {
            return;
        }
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        float scale = Math.min(region.width() / bw, region.height() / bh);
        if (!mFitCenter) {
            scale = Math.min(1f, scale);
        }
        mBaseScale = scale;
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(region.centerX() - bw * scale / 2f, region.centerY() - bh * scale / 2f);
        setImageMatrix(mMatrix);
    }

    protected void zoomBy(float factor, float focusX, float focusY) {
        if (mBitmap == null) {
            return;
        }
        float current = getCurrentScale();
        float target = Math.max(mBaseScale, Math.min(mBaseScale * MAX_ZOOM, current * factor));
        float applied = target / current;
        mMatrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
        setImageMatrix(mMatrix);
        if (mScaleChangedListener != null && applied != 1f) {
            mScaleChangedListener.onScaleChanged(applied < 1f, getCurrentRect());
        }
    }

    /** A bitmap larger than the region may not leave a gap at its edges; a smaller one stays centred. */
    protected void keepInBounds() {
        RectF rect = getCurrentRect();
        RectF region = getRegion();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= region.width()) {
            dx = region.centerX() - rect.centerX();
        } else if (rect.left > region.left) {
            dx = region.left - rect.left;
        } else if (rect.right < region.right) {
            dx = region.right - rect.right;
        }
        if (rect.height() <= region.height()) {
            dy = region.centerY() - rect.centerY();
        } else if (rect.top > region.top) {
            dy = region.top - rect.top;
        } else if (rect.bottom < region.bottom) {
            dy = region.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBitmap != null) {
            fit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed in, the image keeps the drag for itself.
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > mBaseScale * 1.01f);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
