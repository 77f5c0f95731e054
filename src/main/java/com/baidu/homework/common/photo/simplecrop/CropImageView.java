package com.baidu.homework.common.photo.simplecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.homework.common.photo.core.TouchImageView;

/**
 * The picture of the simple crop page: a fixed crop frame (setEdge) over the picture, which the
 * user moves and zooms under it. The picture always covers the frame; outside the frame the view
 * is dimmed. getCurrentRect() tells where the picture is, so the page can cut the frame's part.
 */
public class CropImageView extends TouchImageView {
    private final Rect mEdge = new Rect();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDimPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        setDoubleClickDisable(true);
    }

    /** The crop frame, in view coordinates. */
    public void setEdge(Rect edge) {
        mEdge.set(edge);
        setCenterRegion(new RectF(edge));
        invalidate();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        showBitmapFitCenter(bm);
    }

    /** Places the picture over the frame once the view is laid out, then runs onReady. */
    public void startCrop(final Runnable onReady) {
        post(new Runnable() {
            @Override
            public void run() {
                fit();
                invalidate();
                if (onReady != null) {
                    onReady.run();
                }
            }
        });
    }

    /** The picture's smallest scale is the one at which it just covers the frame. */
    @Override
    protected void fit() {
        RectF region = getRegion();
        if (mBitmap == null || region.isEmpty()) {
            return;
        }
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        float scale = Math.max(region.width() / bw, region.height() / bh);
        mBaseScale = scale;
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(region.centerX() - bw * scale / 2f, region.centerY() - bh * scale / 2f);
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEdge.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, mEdge.top, mDimPaint);
        canvas.drawRect(0, mEdge.bottom, w, h, mDimPaint);
        canvas.drawRect(0, mEdge.top, mEdge.left, mEdge.bottom, mDimPaint);
        canvas.drawRect(mEdge.right, mEdge.top, w, mEdge.bottom, mDimPaint);
        canvas.drawRect(mEdge, mFramePaint);
    }
}
