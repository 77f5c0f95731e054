package com.baidu.homework.common.photo.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame drawn over the photo on the crop pages: the area outside the frame is dimmed,
 * the frame has corner marks, and the user drags its corners or edges to resize it or drags
 * inside it to move it. The frame stays inside the photo (the rect given to initDefaultRect) and
 * inside the largest crop rect of the view (its bounds less a margin). With equal ratio on, or
 * after updateRatio, the frame keeps its aspect ratio while resized.
 */
public class PhotoCropView extends View {

    /** Told when the user touches the frame and when a drag changed it. */
    public interface CropInterface {
        default void onActionDown() {
        }

        default void onRectChange(RectF newRect) {
        }
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int EDGE_LEFT = 2;
    private static final int EDGE_TOP = 4;
    private static final int EDGE_RIGHT = 8;
    private static final int EDGE_BOTTOM = 16;

    private final float margin;
    private final float minSize;
    private final float touchSlop;
    private final float cornerLength;

    private final RectF cropRect = new RectF();
    private final RectF boundRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();

    private CropInterface cropInterface;
    private boolean isEqualRatio = false;
    /** Width / height the frame keeps; 0 while free. */
    private float ratio = 0f;
    private int dragMode = DRAG_NONE;
    private float lastX, lastY;

    public PhotoCropView(Context context) {
        this(context, null);
    }

    public PhotoCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        margin = 16 * density;
        minSize = 60 * density;
        touchSlop = 24 * density;
        cornerLength = 20 * density;
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        dimPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1 * density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3 * density);
    }

    public void setInterface(CropInterface cropInterface) {
        this.cropInterface = cropInterface;
    }

    /** With true the frame keeps its aspect ratio (square until updateRatio sets another). */
    public void setIsEqualRatio(boolean isEqualRatio) {
        this.isEqualRatio = isEqualRatio;
        if (isEqualRatio && ratio <= 0) {
            ratio = 1f;
        } else if (!isEqualRatio) {
            ratio = 0f;
        }
    }

    /**
     * The largest rect the frame can take: the view less a margin on each side. Before the view is
     * laid out, the screen size stands for the view size.
     */
    public RectF getMaxCropRect() {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        return new RectF(margin, margin, Math.max(margin, w - margin), Math.max(margin, h - margin));
    }

    /** The frame in view coordinates (a copy). */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /**
     * Sets the photo's rect: the frame is kept inside it and starts covering it (or, with a ratio,
     * as the largest centred rect of that ratio inside it).
     */
    public void initDefaultRect(RectF imageRect) {
        RectF max = getMaxCropRect();
        boundRect.set(imageRect == null ? max : imageRect);
        if (!boundRect.intersect(max)) {
            boundRect.set(max);
        }
        if (ratio > 0) {
            setCenteredRect(ratio, 1f);
        } else {
            cropRect.set(boundRect);
        }
        invalidate();
        notifyRectChange();
    }

    /**
     * Sets the frame to the ratio width:height, sized scale times the largest such rect that fits
     * the photo, centred; the frame keeps that ratio afterwards.
     */
    public void updateRatio(int width, int height, float scale) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ratio = (float) width / height;
        if (boundRect.isEmpty()) {
            boundRect.set(getMaxCropRect());
        }
        setCenteredRect(ratio, scale <= 0 ? 1f : Math.min(scale, 1f));
        invalidate();
        notifyRectChange();
    }

    private void setCenteredRect(float r, float scale) {
        float w = boundRect.width();
        float h = w / r;
        if (h > boundRect.height()) {
            h = boundRect.height();
            w = h * r;
        }
        w *= scale;
        h *= scale;
        float cx = boundRect.centerX();
        float cy = boundRect.centerY();
        cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    private boolean keepsRatio() {
        return ratio > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(cropRect, framePaint);
        float l = cropRect.left, t = cropRect.top, r = cropRect.right, b = cropRect.bottom;
        float c = Math.min(cornerLength, Math.min(cropRect.width(), cropRect.height()) / 3);
        canvas.drawLine(l, t, l + c, t, cornerPaint);
        canvas.drawLine(l, t, l, t + c, cornerPaint);
        canvas.drawLine(r, t, r - c, t, cornerPaint);
        canvas.drawLine(r, t, r, t + c, cornerPaint);
        canvas.drawLine(l, b, l + c, b, cornerPaint);
        canvas.drawLine(l, b, l, b - c, cornerPaint);
        canvas.drawLine(r, b, r - c, b, cornerPaint);
        canvas.drawLine(r, b, r, b - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getVisibility() != VISIBLE || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                if (dragMode == DRAG_NONE) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (cropInterface != null) {
                    cropInterface.onActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    return false;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragMode == DRAG_MOVE) {
                    move(dx, dy);
                } else {
                    resize(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    dragMode = DRAG_NONE;
                    notifyRectChange();
                    return true;
                }
                return false;
            default:
                return dragMode != DRAG_NONE;
        }
    }

    private int hitTest(float x, float y) {
        int edges = 0;
        boolean inY = y > cropRect.top - touchSlop && y < cropRect.bottom + touchSlop;
        boolean inX = x > cropRect.left - touchSlop && x < cropRect.right + touchSlop;
        if (inY && Math.abs(x - cropRect.left) < touchSlop) {
            edges |= EDGE_LEFT;
        } else if (inY && Math.abs(x - cropRect.right) < touchSlop) {
            edges |= EDGE_RIGHT;
        }
        if (inX && Math.abs(y - cropRect.top) < touchSlop) {
            edges |= EDGE_TOP;
        } else if (inX && Math.abs(y - cropRect.bottom) < touchSlop) {
            edges |= EDGE_BOTTOM;
        }
        if (edges != 0) {
            // With a fixed ratio only the corners resize.
            boolean corner = (edges & (EDGE_LEFT | EDGE_RIGHT)) != 0 && (edges & (EDGE_TOP | EDGE_BOTTOM)) != 0;
            if (!keepsRatio() || corner) {
                return edges;
            }
        }
        return cropRect.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
    }

    private void move(float dx, float dy) {
        dx = Math.max(boundRect.left - cropRect.left, Math.min(dx, boundRect.right - cropRect.right));
        dy = Math.max(boundRect.top - cropRect.top, Math.min(dy, boundRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    private void resize(float dx, float dy) {
        RectF r = new RectF(cropRect);
        if ((dragMode & EDGE_LEFT) != 0) {
            r.left = clamp(r.left + dx, boundRect.left, r.right - minSize);
        }
        if ((dragMode & EDGE_RIGHT) != 0) {
            r.right = clamp(r.right + dx, r.left + minSize, boundRect.right);
        }
        if ((dragMode & EDGE_TOP) != 0) {
            r.top = clamp(r.top + dy, boundRect.top, r.bottom - minSize);
        }
        if ((dragMode & EDGE_BOTTOM) != 0) {
            r.bottom = clamp(r.bottom + dy, r.top + minSize, boundRect.bottom);
        }
        if (keepsRatio()) {
            // The width leads; the height follows it, from the edge opposite the fixed one.
            float w = r.width();
            float h = w / ratio;
            float maxH = (dragMode & EDGE_TOP) != 0 ? r.bottom - boundRect.top : boundRect.bottom - r.top;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
            if ((dragMode & EDGE_LEFT) != 0) {
                r.left = r.right - w;
            } else {
                r.right = r.left + w;
            }
            if ((dragMode & EDGE_TOP) != 0) {
                r.top = r.bottom - h;
            } else {
                r.bottom = r.top + h;
            }
            if (r.width() < minSize || r.height() < minSize) {
                return;
            }
        }
        cropRect.set(r);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, max));
    }

    private void notifyRectChange() {
        if (cropInterface != null) {
            cropInterface.onRectChange(new RectF(cropRect));
        }
    }
}
