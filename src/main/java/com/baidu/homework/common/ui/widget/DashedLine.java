/*
 * Draws a single dashed line, either vertical along the left edge or horizontal along the top
 * edge, using colour, dash length and gap read from XML attributes. The constructor builds the
 * paint and dash effect once. Each measure pass rebuilds the path to span the measured height or
 * width, and onDraw only strokes that path, so the line follows size changes only after a new
 * measure.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DashedLine extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint = null;
    private Path path = null;
    private PathEffect pe = null;
    private final boolean isVertical;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read back by their index in this array: 0 is dashGap, 1 is dashWidth, 2 is
        // isVertical and 3 is lineColor.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.dashGap, R.attr.dashWidth,
                        R.attr.isVertical, R.attr.lineColor});
        int color = a.getColor(3, 0xd8d8d8);
        float interval_1 = a.getDimension(1, 1.0f);
        // Dash length and gap each default to 1 px when the attribute is not set.
        float interval_2 = a.getDimension(0, 1.0f);
        isVertical = a.getBoolean(2, false);
        a.recycle();

        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The stroke is a fixed 20 px wide whatever the attributes say, and it is centred on the
        // path, so half of it lies outside the view along the edge the line follows.
        paint.setStrokeWidth(20.0f);
        float[] intervals = new float[]{interval_1, interval_2};
        // Intervals alternate on then off: dashWidth is drawn and dashGap is skipped, starting at
        // phase 0. Example: dashWidth 6 and dashGap 4 repeat every 10 px.
        pe = new DashPathEffect(intervals, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8960,
                new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect,
                false, 8959, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The path is reset, so each measure pass draws one segment from the origin.
        path.reset();
        path.moveTo(0, 0);
        // A vertical line runs down the left edge for the measured height; a horizontal one runs
        // along the top edge for the measured width.
        if (isVertical) {
            path.lineTo(0, getMeasuredHeight());
        } else {
            path.lineTo(getMeasuredWidth(), 0);
        }
        paint.setPathEffect(pe);
    }
}
