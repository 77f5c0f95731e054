package com.syronix.yike.book.webfloat.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a floating web window that clips its children to a rectangle whose four corners
 * each have their own radius (in pixels), so a window lying against a screen edge keeps square
 * corners on that side.
 */
public class ShadowLayout extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /** Radii of the left-top, right-top, left-bottom and right-bottom corners. */
    private int leftTop;
    private int rightTop;
    private int leftBottom;
    private int rightBottom;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dispatchDraw must run for the clip even without a background.
        setWillNotDraw(false);
    }

    /** Sets the four corner radii in pixels; 0 leaves a corner square. Takes effect on the next draw. */
    public void setSpecialCorner(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.leftTop = Math.max(0, leftTop);
        this.rightTop = Math.max(0, rightTop);
        this.leftBottom = Math.max(0, leftBottom);
        this.rightBottom = Math.max(0, rightBottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (leftTop == 0 && rightTop == 0 && leftBottom == 0 && rightBottom == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, new float[]{
                leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
