/*
 * Draws a row of filled circles, one per page, centered horizontally, with the current page's
 * circle painted in a second color. The owner sets the count with setPageCount and moves the
 * highlight with setCurrentPage, which redraws; setRadius and setPaintColor set size and colors.
 * Measuring sizes the view from page count and radius when the parent does not fix its size, and
 * drawing uses the same spacing of four radii between circle centers.
 */
package com.baidu.homework.livecommon.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageIndicator extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Paint for the inactive pages; drawing of these circles is skipped entirely when its alpha is
     * zero.
     */
    private final Paint mPaintPageFill;
    /**
     * Paint for the current page's circle, drawn last.
     */
    private final Paint mPaintFill;
    private Context context;
    private int mPageCount;
    /**
     * Circle radius in pixels as returned by ScreenDensityUtil.dpToPx, used for drawing and for
     * both measured sizes.
     */
    private float mRadius;
    /**
     * 当前页的序号
     */
    private int mCurrentPage;

    /**
     * 构造函数
     */
    public PageIndicator(Context context) {
        super(context);
        mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    /**
     * 构造函数
     */
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    /**
     * 构造函数
     */
    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13735, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the layout editor the setup below is skipped, leaving the paints' initial colors and
        // a radius of 0.
        if (isInEditMode()) {
            return;
        }

        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(0xFFC8C8C8);

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);

        mRadius = ScreenDensityUtil.dpToPx(3);
        this.context = context;
    }

    /**
     * 设置两个颜色
     */
    public void setPaintColor(int colorPageFill, int colorFill) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorPageFill), new Integer(colorFill)}, this, changeQuickRedirect, false, 13736, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPaintPageFill.setColor(colorPageFill);
        mPaintFill.setColor(colorFill);
    }

    /**
     * 设置当前页的序号
     */
    public void setCurrentPage(int current) {
        if (PatchProxy.proxy(new Object[]{new Integer(current)}, this, changeQuickRedirect, false, 13738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCurrentPage = current;

        // Only the highlight moves, so a redraw suffices without a new layout.
        invalidate();
    }


    /**
     * 设置Cirle的半径
     */
    public void setRadius(int radius) {
        if (PatchProxy.proxy(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 13737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRadius = ScreenDensityUtil.dpToPx(radius);
        //尺寸可能需要重新设定
        requestLayout();
    }


    /**
     * 设置页数
     */
    public void setPageCount(int pageCount) {
        // Does not redraw or re-measure by itself; EmotionPanelPager follows it with
        // setCurrentPage, which invalidates.
        mPageCount = pageCount;
    }




    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13739, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn, not even the highlight, until a page count is set.
        if (mPageCount == 0) return;

        int screenWidth = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        // Centers are four radii apart, leaving a gap of one diameter between neighboring circles.
        float dis = mRadius * 4;
        float cy = paddingTop + mRadius;
        // First center is placed so the row is centered in the content width: e.g. width 200, no
        // padding, radius 6 and 3 pages give dis 24 and cx = 6 + (100 - 36 + 6) = 76, so centers
        // fall at 76, 100 and 124.
        float cx = paddingLeft + mRadius + ((screenWidth - paddingLeft - paddingRight) / 2.0f - mPageCount * dis / 2.0f + mRadius);
        for (int iLoop = 0; iLoop < mPageCount; iLoop++) {
            // The current page's slot is skipped here so the highlight drawn after the loop is not
            // laid over an inactive circle.
            if (mPaintPageFill.getAlpha() > 0 && iLoop != mCurrentPage) {
                canvas.drawCircle(cx + iLoop * dis, cy, mRadius, mPaintPageFill);
            }
        }
        canvas.drawCircle(cx + mCurrentPage * dis, cy, mRadius, mPaintFill);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13740, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //The preferred long of the control
        final int longMeasure = measureLong(widthMeasureSpec);

        //The preferred short of the control
        final int shortMeasure = measureShort(heightMeasureSpec);

        setMeasuredDimension(longMeasure, shortMeasure);
    }

    /**
     * 测量长轴
     */
    private int measureLong(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 13741, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unless told exactly, width is horizontal padding plus one diameter per page plus one
        // diameter per gap: radius 6 and 3 pages give 36 + 24 = 60 pixels, capped by the spec size
        // under AT_MOST.
        if (MeasureSpec.EXACTLY == specMode) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width from the page count and the circle radius
            result = (int) (getPaddingLeft() + getPaddingRight() + (mPageCount * mRadius * 2) + ((mPageCount - 1) * mRadius * 2));
            if (MeasureSpec.AT_MOST == specMode) {
                //Respect AT_MOST value if that was what is called for by measure_spec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量短轴
     */
    private int measureShort(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 13742, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // When not exact, height is one diameter plus vertical padding plus one extra pixel, e.g.
        // 13 for radius 6 and no padding, again capped under AT_MOST.
        if (MeasureSpec.EXACTLY == specMode) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the height from the circle radius
            result = (int) (1 + getPaddingTop() + getPaddingBottom() + mRadius * 2);
            if (MeasureSpec.AT_MOST == specMode) {
                //Respect AT_MOST value if that was what is called for by measure_spec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}
