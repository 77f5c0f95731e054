/*
 * Clips the whole view, background and image alike, to a rounded rectangle whose radius is set in
 * dp; with no radius it draws as a plain ImageView. The path is rebuilt on each draw from the
 * current size, so no size-change callback is needed.
 */
package com.baidu.homework.livecommon.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image and background are clipped to a rounded rectangle (progress bars,
 * captured-frame previews, avatar backgrounds).
 */
public class RoundCornerImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in dp; converted to pixels with the display density. */
    public void setRadiusDp(float radiusDp) {
        // Example: 8 dp on a density-2.0 screen gives 16 px; a negative input becomes 0, which
        // turns clipping off.
        radius = Math.max(0f, radiusDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius <= 0f) {
            super.draw(canvas);
            return;
        }
        // Rebuilt here so it always follows the current width and height.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
