/*
 * The rounded path is rebuilt whenever the size or the radius changes and is reused on every draw.
 * A radius of 0, the default, skips clipping altogether.
 */
package com.baidu.homework.activity.live.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background and children are clipped to rounded corners (course cards,
 * banner items). The radius is given in pixels with setRoundLayoutRadius.
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final Path roundPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this a ViewGroup may skip draw, so the clipping override would never run.
        setWillNotDraw(false);
    }

    public void setRoundLayoutRadius(float radius) {
        this.radius = Math.max(0f, radius);
        // Before the first layout the size is 0 × 0 and the path is empty; onSizeChanged rebuilds
        // it once the real size is known.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        roundPath.reset();
        bounds.set(0, 0, w, h);
        roundPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius <= 0f) {
            super.draw(canvas);
            return;
        }
        // Saving and restoring the canvas keeps the clip from reaching whatever is drawn after
        // this view.
        int save = canvas.save();
        canvas.clipPath(roundPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
