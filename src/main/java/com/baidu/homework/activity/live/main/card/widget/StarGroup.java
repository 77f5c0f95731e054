/*
 * Draws five stars as vector paths on a single view. setStarNum clamps and stores the rating, then
 * asks for a redraw. onMeasure requests five 12dp stars separated by quarter-size gaps. onDraw
 * rebuilds one shared Path at each star position through buildStar and fills it with the gold or
 * the grey paint. A half star is the grey star with the gold star drawn over it, clipped to the
 * left half.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The star rating of a course card: five stars, the first ones full, then an optional half star,
 * the rest empty (setStarNum). Stars are drawn, not taken from images.
 */
public class StarGroup extends View {
    private static final int STAR_COUNT = 5;

    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int fullStars;
    private boolean halfStar;

    public StarGroup(Context context) {
        this(context, null);
    }

    public StarGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fullPaint.setColor(0xFFFFA300);
        emptyPaint.setColor(0xFFE5E5E5);
    }

    /** fullStars whole stars, then a half star when hasHalfStar is not 0. */
    public void setStarNum(int fullStars, int hasHalfStar) {
        // Clamped to 0..5, so 7 draws five full stars and -1 draws none.
        this.fullStars = Math.max(0, Math.min(STAR_COUNT, fullStars));
        // With five full stars there is no slot left for a half star, so the flag is dropped.
        this.halfStar = hasHalfStar != 0 && this.fullStars < STAR_COUNT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2.0 a star is 24px and the gap 6px, so the wanted width is 5*24 + 4*6 = 144
        // plus the horizontal padding.
        int star = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        int gap = star / 4;
        int width = STAR_COUNT * star + (STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The star size follows the laid-out height minus padding, and the gap is again a quarter
        // of it, matching the proportions onMeasure asked for.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        float gap = size / 4f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            // The one Path is rebuilt for each position, centred in a size-by-size square with a
            // radius of half the size.
            buildStar(left + size / 2f, top + size / 2f, size / 2f);
            if (i < fullStars) {
                canvas.drawPath(starPath, fullPaint);
            } else {
                canvas.drawPath(starPath, emptyPaint);
                // Only the first star that is not full gets the half: with fullStars 3 and
                // halfStar true, index 3 is half gold.
                if (i == fullStars && halfStar) {
                    // Saving and restoring the canvas undoes the clip, so the stars after this one
                    // are drawn whole.
                    int save = canvas.save();
                    canvas.clipRect(left, top, left + size / 2f, top + size);
                    canvas.drawPath(starPath, fullPaint);
                    canvas.restoreToCount(save);
                }
            }
            left += size + gap;
        }
    }

    /** A five-pointed star centred at (cx, cy) with the given outer radius. */
    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        // An inner radius of 0.4 times the outer radius sets how deep the notches between the
        // points are.
        float inner = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices at 36-degree steps, starting at -90 degrees (straight up, since y grows
            // downward); even i are outer points and odd i are inner notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
