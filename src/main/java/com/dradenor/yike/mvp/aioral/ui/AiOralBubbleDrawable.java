package com.dradenor.yike.mvp.aioral.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dradenor.yike.mvp.R;

/**
 * Background of the subtitle bubble of the AI oral page: a white rounded box with a small tail on
 * its start (left) edge, pointing left. The tail takes aioral_subtitle_bubble_tail_width (times
 * scale) of the bounds, which is why AiOralInteractionLayer adds that width to the start padding.
 */
public class AiOralBubbleDrawable extends Drawable {
    private static final int FILL_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float tailWidth;
    private final float density;
    private final float scale;

    public AiOralBubbleDrawable(Context context, float scale) {
        this.scale = scale;
        this.density = context.getResources().getDisplayMetrics().density;
        this.tailWidth = Math.round(context.getResources().getDimensionPixelSize(R.dimen.aioral_subtitle_bubble_tail_width) * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(FILL_COLOR);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildPath(bounds);
    }

    private void buildPath(Rect bounds) {
        path.reset();
        if (bounds.isEmpty()) {
            return;
        }
        box.set(bounds.left + tailWidth, bounds.top, bounds.right, bounds.bottom);
        // Corners are 12dp (scaled) but never more than half the box height, so one line of text
        // still gives a capsule.
        float radius = Math.min(12f * density * scale, box.height() / 2f);
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        // The tail sits beside the first line: its tip is at the left edge, its base on the box.
        float tailHeight = Math.min(tailWidth * 1.5f, box.height() - 2f * radius);
        if (tailWidth > 0 && tailHeight > 0) {
            float baseTop = box.top + radius;
            Path tail = new Path();
            tail.moveTo(box.left + 1f, baseTop);
            tail.lineTo(bounds.left, baseTop + tailHeight / 2f);
            tail.lineTo(box.left + 1f, baseTop + tailHeight);
            tail.close();
            path.addPath(tail);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (path.isEmpty()) {
            buildPath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
