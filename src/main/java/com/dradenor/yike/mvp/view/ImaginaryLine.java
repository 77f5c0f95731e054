/*
 * Draws one dashed straight line through the middle of the view, vertical when orientation is 1
 * and horizontal otherwise. The paint's color, stroke width and dash and gap lengths come either
 * from XML attributes through init or from the arguments of the programmatic constructor. onDraw
 * creates the path on first use and fills it only while it is empty, so the endpoints are worked
 * out once per layout; layout empties the path so the next draw rebuilds it from the new size.
 * Each method first offers the call to PatchProxy and skips its body when the proxy reports it
 * handled it.
 */
package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImaginaryLine extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first onDraw, then kept between draws and emptied by layout so its endpoints
     * follow the current measured size.
     */
    private Path path; //绘制线的路径
    private Paint linePaint; //虚线画笔
    private int orientation; //虚线方向：1 竖直，其他为水平

    public ImaginaryLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 78891, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values below are read by their position in this array, so indices 0 to 4 must stay in
        // step with the order of these five entries.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[] { 2130969491, 2130969514, 2130969694, 2130969696, 2130969698 });
        //重点：Color.parseColor("#CACACA")默认为灰色，不会出现透明
        int lineColor = typedArray.getColor(2, Color.parseColor("#CACACA"));
        // Defaults are in pixels: with no attributes the line is a 10 px stroke with 5 px dashes
        // and 5 px gaps.
        float width = typedArray.getDimension(4, 10);
        float pathDashLen = typedArray.getDimension(0, 5);
        float pathSpace = typedArray.getDimension(1, 5);
        // Defaults to 2, so a line declared without an orientation attribute is horizontal.
        orientation = typedArray.getInteger(3, 2);
        // All values have been copied out by now; the TypedArray must not be read after it is
        // recycled.
        typedArray.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //画笔的样式
        linePaint.setColor(lineColor); //虚线的颜色
        linePaint.setStyle(Paint.Style.STROKE); //画笔的样式
        linePaint.setStrokeWidth(width); //虚线的线条宽度
        // The interval array alternates drawn and skipped lengths from phase 0, so the defaults 5
        // and 5 give 5 px on, 5 px off, repeating.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{pathDashLen, pathSpace}, 0); //DashPathEffect是虚线（或点的集合）的二维/三维离散
        linePaint.setPathEffect(pathEffect); //给画笔设置虚线效果
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 78892, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.layout(l, t, r, b);
        // The path is only emptied here, not rebuilt; onDraw sees it empty and recomputes the
        // endpoints. It is still null before the first draw, hence the check.
        if (path != null) {
            path.reset();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78894, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path is filled only while empty, so most draws reuse the stored geometry.
        if (path == null) {
            path = new Path();
        }
        if (path.isEmpty()) {
            if (orientation == 1) {
                // Integer division happens before the value becomes a float, so a width of 11 puts
                // the line at x = 5, not 5.5.
                path.moveTo(getMeasuredWidth() / 2, 0);
                path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
            } else {
                path.moveTo(0, getMeasuredHeight() / 2);
                path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 78893, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLineColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 78895, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dash effect and stored path are unchanged; invalidate schedules a redraw with the
        // new color.
        linePaint.setColor(color);
        invalidate();
    }

    public ImaginaryLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Builds the same paint as init from explicit values instead of attributes, and turns
     * isVertical into orientation 1 or 2.
     */
    public ImaginaryLine(Context context, int color, float pathDashLen, float pathSpace, boolean isVertical, float linewidth) {
        super(context);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //画笔的样式
        linePaint.setColor(color); //虚线的颜色
        linePaint.setStyle(Paint.Style.STROKE); //画笔的样式
        linePaint.setStrokeWidth(linewidth); //虚线的线条宽度
        DashPathEffect pathEffect = new DashPathEffect(new float[]{pathDashLen, pathSpace}, 0); //DashPathEffect是虚线（或点的集合）的二维/三维离散
        linePaint.setPathEffect(pathEffect); //给画笔设置虚线效果
        if (isVertical) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }
}
