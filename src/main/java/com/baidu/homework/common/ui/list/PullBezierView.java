/*
 * Draws a white filled shape whose top edge is a quadratic Bézier curve and whose bottom edge is
 * the view's bottom border. onMeasure places five corner and control points from the measured
 * size, and onDraw turns them into one closed path. Until the first measure the points are null,
 * so nothing is drawn.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullBezierView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mPaint;
    Path path = new Path();

    /**
     * All five points stay null until the first onMeasure; onDraw checks only pLeft as the sign
     * that all of them exist.
     */
    private Point pLeft, pRight, pTop, pBLeft, pBRight;

    public PullBezierView(Context context) {
        this(context, null);
    }

    public PullBezierView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PullBezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // When an installed patch reports isSupported, it takes over and the paint setup below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setDither(true);//防抖动
        mPaint.setColor(Color.WHITE);//画笔颜色
        mPaint.setStyle(Paint.Style.FILL); //设置画笔为填充类型
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8794, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Skips drawing before the first measure, when the points have not been created yet.
        if (pLeft == null) return;
        path.reset();
        path.moveTo(pLeft.x, pLeft.y);
        // The control point lies below the view at 1.5 × height, so the curve sags downward: with
        // h = 100 its midpoint is at y = 0.25·10 + 0.5·150 + 0.25·10 = 80, leaving a 20-pixel
        // white band in the middle and a 90-pixel one at the edges.
        path.quadTo(pTop.x, pTop.y, pRight.x, pRight.y);
        path.lineTo(pBRight.x, pBRight.y);
        path.lineTo(pBLeft.x, pBLeft.y);
        // Closing the path adds the left edge from (0, h) back to (0, 10), so the curve, the right
        // edge, the bottom and the left edge bound one region.
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8793, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Points are created only once and then updated in place, so later measures allocate
        // nothing.
        if (pLeft == null) {
            pLeft = new Point(0, 10);
            pRight = new Point();
            pTop = new Point();
            pBLeft = new Point();
            pBRight = new Point();
        }
        pRight.set(w, 10);
        // The cast truncates, so h = 33 gives a control y of 49.
        pTop.set(w / 2, (int) (h * 1.5));
        pBLeft.set(0, h);
        pBRight.set(w, h);

    }
}
