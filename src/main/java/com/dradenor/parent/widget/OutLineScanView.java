package com.dradenor.parent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scan overlay drawn over an uploading photo: a light band sweeps down the photo again and again,
 * and the part already swept shows the outline (edges) of the photo. The photo's bitmap and the
 * matrix it is shown with are given by the host, so the overlay lines up with the shown image.
 */
public class OutLineScanView extends View {
    private static final long SWEEP_DURATION_MS = 1500L;
    /** The outline is computed on a copy at most this wide/high, then scaled up. */
    private static final int OUTLINE_MAX_SIDE = 360;
    private static final int EDGE_THRESHOLD = 48;
    private static final int OUTLINE_COLOR = 0xCCFFFFFF;
    private static final int SCAN_COLOR = 0x6624A3FF;

    private final Matrix mImageMatrix = new Matrix();
    private final Matrix mOutlineMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mOutline;
    private ValueAnimator mAnimator;
    private float mProgress;

    public OutLineScanView(Context context) {
        this(context, null);
    }

    public OutLineScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutLineScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The matrix the photo is drawn with (bitmap pixels to view pixels). */
    public void setMatrix(Matrix matrix) {
        mImageMatrix.set(matrix);
        updateOutlineMatrix();
        invalidate();
    }

    /** The shown photo: its outline is computed now and the sweep starts. */
    public void setBitmap(Bitmap bitmap) {
        releaseOutline();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        mOutline = buildOutline(bitmap);
        updateOutlineMatrix();
        startAnim();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0f;
        invalidate();
    }

    /** Stops the sweep and drops the outline. */
    public void releaseData() {
        stopAnim();
        releaseOutline();
        updateOutlineMatrix();
        invalidate();
    }

    private void startAnim() {
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(SWEEP_DURATION_MS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void releaseOutline() {
        if (mOutline != null) {
            mOutline.recycle();
            mOutline = null;
        }
    }

    /** Maps the (smaller) outline bitmap onto the photo's place in the view. */
    private void updateOutlineMatrix() {
        mImageRect.setEmpty();
        mOutlineMatrix.set(mImageMatrix);
        if (mOutline == null) {
            return;
        }
        mImageRect.set(0, 0, mOutlineSourceWidth, mOutlineSourceHeight);
        mImageMatrix.mapRect(mImageRect);
        Matrix scale = new Matrix();
        scale.setScale(mOutlineSourceWidth / (float) mOutline.getWidth(), mOutlineSourceHeight / (float) mOutline.getHeight());
        mOutlineMatrix.preConcat(scale);
    }

    private int mOutlineSourceWidth;
    private int mOutlineSourceHeight;

    /** Edges of the photo (gradient of the brightness) as white pixels on transparent. */
    private Bitmap buildOutline(Bitmap source) {
        mOutlineSourceWidth = source.getWidth();
        mOutlineSourceHeight = source.getHeight();
        float ratio = Math.min(1f, OUTLINE_MAX_SIDE / (float) Math.max(source.getWidth(), source.getHeight()));
        int w = Math.max(1, Math.round(source.getWidth() * ratio));
        int h = Math.max(1, Math.round(source.getHeight() * ratio));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != source) {
            small.recycle();
        }
        int[] luma = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luma[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        int[] out = new int[w * h];
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = luma[i + 1] - luma[i - 1];
                int gy = luma[i + w] - luma[i - w];
                out[i] = Math.abs(gx) + Math.abs(gy) > EDGE_THRESHOLD ? OUTLINE_COLOR : Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOutline == null || mAnimator == null || mImageRect.isEmpty()) {
            return;
        }
        float scanY = mImageRect.top + mImageRect.height() * mProgress;
        // The swept part shows the outline.
        canvas.save();
        canvas.clipRect(mImageRect.left, mImageRect.top, mImageRect.right, scanY);
        canvas.drawBitmap(mOutline, mOutlineMatrix, mBitmapPaint);
        canvas.restore();
        // The light band just above the scan line.
        float bandHeight = Math.min(mImageRect.height() / 4f, scanY - mImageRect.top);
        if (bandHeight > 0f) {
            mScanPaint.setShader(new LinearGradient(0, scanY - bandHeight, 0, scanY,
                    Color.TRANSPARENT, SCAN_COLOR, Shader.TileMode.CLAMP));
            canvas.drawRect(mImageRect.left, scanY - bandHeight, mImageRect.right, scanY, mScanPaint);
        }
    }
}
