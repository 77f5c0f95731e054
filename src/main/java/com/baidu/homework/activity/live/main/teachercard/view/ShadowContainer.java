/*
 * A ViewGroup that holds exactly one child, centres it, and paints a rounded-rectangle shadow
 * behind it. The constructor reads the shadow colour, blur radius, offsets, corner radius and a
 * spacing length from styled attributes into a Paint with a shadow layer. onMeasure measures the
 * child and grows the container until it is at least the child plus deltaLength on every side.
 * onLayout centres the child, and dispatchDraw paints the shadow at the child's bounds before
 * drawing the child. Child margins come from the nested LayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShadowContainer extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Space in pixels kept around the child on each side; onMeasure adds twice this value to each
     * dimension.
     */
    private final float deltaLength;
    /**
     * Radius used on both axes of the shadow rectangle's corners.
     */
    private final float cornerRadius;
    private final Paint mShadowPaint;

    /**
     * 只能有一个子View
     * @param context context
     */
    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index into this id array, so the indices passed to getColor and
        // getDimension below depend on the order of these ids. Missing attributes default to red
        // and 0.
        TypedArray t =  context.obtainStyledAttributes(attrs,
                new int[]{2130969058, 2130969059, 2130969060, 2130969061, 2130969157, 2130969158});

        int shadowColor = t.getColor(2, Color.RED);
        float shadowRadius = t.getDimension(3, 0);
        deltaLength = t.getDimension(1, 0);
        cornerRadius = t.getDimension(0, 0);
        float dx = t.getDimension(4, 0);
        float dy = t.getDimension(5, 0);

        // Recycled once every value has been copied out; the TypedArray must not be read after
        // this.
        t.recycle();

        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(shadowColor);
        // The shadow uses the fill colour, blurred by shadowRadius and shifted by dx and dy.
        mShadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2453, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getLayerType() != LAYER_TYPE_SOFTWARE) {
            //如果不是软件加速, 则加上关闭硬件加速的FLAGS
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // Requires a child at index 0. The shape is drawn at the child's current bounds before
        // super.dispatchDraw, so the child paints over it and only the blurred, offset edge stays
        // visible.
        View child = getChildAt(0);
        int l = child.getLeft();
        int t = child.getTop();
        int b = child.getBottom();
        int r = child.getRight();
        canvas.drawRoundRect(l, t, r, b, cornerRadius, cornerRadius, mShadowPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2454, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Checked after super.onMeasure, so zero or several children throw IllegalStateException
        // during measurement.
        if (this.getChildCount() != 1) {
            throw new IllegalStateException("子View只能有一个");
        }
        View mContentView = this.getChildAt(0);

        LayoutParams childLayoutParams = (LayoutParams) mContentView.getLayoutParams();
        int bottomMargin = childLayoutParams.bottomMargin;
        int leftMargin = childLayoutParams.leftMargin;
        int rightMargin = childLayoutParams.rightMargin;
        int topMargin = childLayoutParams.topMargin;
        /*///////////////////////////////////////////////////求儿子的期望////////////////////////////////////////////////////////*/
        int width = childLayoutParams.width;
        // match_parent gets EXACTLY the container width minus the horizontal margins, wrap_content
        // gets the same size as an AT_MOST cap, and a fixed width is passed as EXACTLY. Example: a
        // 300 px container with 10 + 10 margins and wrap_content gives AT_MOST 280.
        int widthSpec = -1, widthSize = -1;
        if (width == LayoutParams.MATCH_PARENT) {
            widthSize = getMeasuredWidth() - childLayoutParams.leftMargin - childLayoutParams.rightMargin;
            widthSpec = MeasureSpec.EXACTLY;
        } else if (LayoutParams.WRAP_CONTENT == width) {
            widthSize = getMeasuredWidth() - childLayoutParams.leftMargin - childLayoutParams.rightMargin;
            widthSpec = MeasureSpec.AT_MOST;
        } else {
            widthSize = width;
            widthSpec = MeasureSpec.EXACTLY;
        }

        int height = childLayoutParams.height;
        // Height follows the same three cases, using the top and bottom margins.
        int heightSize = -1, heightSpec = -1;
        if (height == LayoutParams.MATCH_PARENT) {
            heightSize = getMeasuredHeight() - childLayoutParams.bottomMargin - childLayoutParams.topMargin;
            heightSpec = MeasureSpec.EXACTLY;
        } else if (LayoutParams.WRAP_CONTENT == height) {
            heightSize = getMeasuredHeight() - childLayoutParams.bottomMargin - childLayoutParams.topMargin;
            heightSpec = MeasureSpec.AT_MOST;
        } else {
            heightSize = height;
            heightSpec = MeasureSpec.EXACTLY;
        }
        // An unspecified height lets a match_parent or wrap_content child pick its own height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && height < 0) {
            heightSize = 0;
            heightSpec = MeasureSpec.UNSPECIFIED;
        }
        /*///////////////////////////////////////////////////////儿子开始测量////////////////////////////////////////////////////////*/
        measureChild(mContentView, MeasureSpec.makeMeasureSpec(widthSize, widthSpec), MeasureSpec.makeMeasureSpec(heightSize, heightSpec));

        /*///////////////////////////////////////////////////////求解父亲的最终大小////////////////////////////////////////////////////////*/
        int parentMeasureWidth = MeasureSpec.getMode(widthMeasureSpec);
        // The incoming modes decide whether the container shrinks to fit the child.
        int parentMeasureHeight = MeasureSpec.getMode(heightMeasureSpec);

        int finalHeight = getMeasuredHeight();
        int finalWidth = getMeasuredWidth();
        heightSize = mContentView.getMeasuredHeight();
        widthSize = mContentView.getMeasuredWidth();
        // Example: a child 100 px high with top and bottom margins of 10 under an AT_MOST height
        // gives a final height of 120.
        if (parentMeasureHeight == MeasureSpec.AT_MOST) {
            //高度设置为wrap 的情况下, 校正根据儿子length
            finalHeight = heightSize + topMargin + bottomMargin;
        }
        if (parentMeasureWidth == MeasureSpec.AT_MOST) {
            //wrap width
            finalWidth = widthSize + rightMargin + leftMargin;
        }
        // The size is then raised to at least the child plus twice deltaLength, even under
        // EXACTLY. For example, child width 200 and deltaLength 12 give at least 224. The cast
        // drops any fraction.
        if (finalWidth< widthSize+deltaLength*2)finalWidth = (int)(widthSize+deltaLength*2);
        if (finalHeight< heightSize+deltaLength*2)finalHeight = (int)(heightSize+deltaLength*2);


        // Skips setMeasuredDimension when the result equals what super.onMeasure already set.
        if (finalHeight == getMeasuredHeight() && finalWidth == getMeasuredWidth()) {
            return;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 2458, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View childAt = this.getChildAt(0);
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        int cw = childAt.getMeasuredWidth();
        int ch = childAt.getMeasuredHeight();
        // Centres the child by measured size and ignores its margins. Example: a container 224
        // wide with a 200 px child gives left 12 and right 212. Integer division rounds odd
        // differences down.
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        int right = (w + cw) / 2;
        int bottom = (h + ch) / 2;
        childAt.layout(left, top, right, bottom);
    }

    /**
     * 必须实现这个东西
     * @param attrs attrs
     * @return LayoutParams
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2457, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        // Inflation calls this, so XML children get the margin-aware params that onMeasure casts
        // to.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2455, new Class[0], ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 2456, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        return new LayoutParams(p);
    }

    /**
     * Carries margins; onMeasure casts the child's params to this type, so the child must hold it.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }



        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
