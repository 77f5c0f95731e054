/*
 * Lays out children left to right and starts a new row when the next child would not fit, with
 * fixed horizontal and vertical gaps. onMeasure measures every child, sums the row heights into
 * the view's height and counts wraps to set isShouldHide; when mHide is set it stops at the second
 * wrap, so only the first two rows are counted. onLayout repeats the same wrap test against
 * mScreenWidth, which onMeasure sets to the measured width, so both passes break rows at the same
 * children.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoLineLayout extends ViewGroup {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of wraps found in the last measure pass; the rows counted are this plus one.
     */
    private int lineNumbers = 0;
    /**
     * Starts as the display width from init; each onMeasure then overwrites it with the spec
     * width, and onLayout wraps against that value.
     */
    private int mScreenWidth;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * When true, measurement stops at the second wrap, so the height covers only the first two
     * rows.
     */
    private boolean mHide = false;
    /**
     * Set by onMeasure: stays true unless more than two wraps occur, that is, unless the children
     * need four or more rows.
     */
    private boolean isShouldHide = false;

    public AutoLineLayout(Context context) {
        super(context);
        init();
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8940,
                new Class[0], Void.TYPE).isSupported)
            return;
        // 获取屏幕的宽度
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isShouldHide() {
        return isShouldHide;
    }


    /**
     * Places each child at lineWdith + mHorizontalSpacing, so every row begins one horizontal gap
     * in from the left edge. Children after the point where onMeasure stopped under mHide are
     * still given positions here.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t),
                new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 8942,
                new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        // chidlview的个数
        int childCount = getChildCount();
        // lineHeight is the tallest child in the current row, lineWdith is the width used so far
        // including one gap per child, and mCurHeight is the top of the current row.
        int lineHeight = 0;
        int lineWdith = 0;
        int mCurHeight = 0;
        // 为所有chidlView定位
        for (int i = 0; i < childCount; i++) {
            // Example with a width of 1000 and gaps of 20: children 300 wide sit at x 20, 340 and
            // 660, and the fourth needs 300 + 960 + 20 = 1280 > 1000, so it moves to x 20 on the
            // next row.
            View childView = getChildAt(i);
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            // 如果已经需要换行
            if (childWidth + lineWdith + mHorizontalSpacing > mScreenWidth) {
                // 执行换行
                mCurHeight += lineHeight + mVerticalSpacing;
                // 重置行宽
                lineWdith = 0;
                lineHeight = 0;
            }
            if (childHeight > lineHeight) {
                lineHeight = childHeight;
            }
            // 开始定位 当前childView在布局中的位置
            childView.layout(lineWdith + mHorizontalSpacing, mCurHeight,
                             lineWdith + mHorizontalSpacing + childWidth, mCurHeight + childHeight);
            // 将行宽pianyi
            lineWdith += childWidth + mHorizontalSpacing;
        }
    }

    /**
     * Measures all children with the parent's specs, then walks them with the same wrap test as
     * onLayout to total the height. The measured width is always the spec size, whatever the spec
     * mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 8941,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // 记录当前行号
        lineNumbers = 0;
        // Assumed true until a third wrap proves otherwise.
        isShouldHide = true;
        int mTotalHeight = 0;
        // 记录每行的宽高
        int lineHeight = 0;
        int lineWdith = 0;
        // 获取总宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mScreenWidth = width;
        // Children must be measured before the loop reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        Logger.log("study onMeasure.....");
        // 获取viewgroup内部子View的个数
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View cView = getChildAt(i);
            // 获取子view 的宽高
            int childHeight = cView.getMeasuredHeight();
            int childWidth = cView.getMeasuredWidth();
            if (i == 0) {
                // The height starts at 0. Each wrap adds the finished row height plus the vertical
                // spacing, and the last row is added after the loop.
                mTotalHeight = 0;
            }
            if (childWidth + lineWdith + mHorizontalSpacing > width) { // 已经需要换行
                // 更新最终高度
                mTotalHeight += lineHeight + mVerticalSpacing;
                lineNumbers++;
                Logger.log("study 有折行..mTotalHeight: " + mTotalHeight);
                // Reached only on the third wrap or later. With mHide set, the break below ends
                // the loop at the second wrap, so in that case this never runs.
                if (lineNumbers > 2) {
                    //换行多于2行，需要显示
                    Logger.log("study 标签大于两行...显示");
                    isShouldHide = false;
                 }
                if (lineNumbers >= 2) {
                    if (mHide) {
                        Logger.log("study onMeasure...大于2行收起..");
                        // Clearing lineHeight keeps the addition after the loop from counting the
                        // third row. Example: rows 40 and 50 high with a vertical gap of 10 give
                        // 40 + 10 + 50 + 10 = 110 as the final height.
                        lineHeight = 0;
                        break;
                    }
                }
                //换行,方便下一个子控件定位
                lineWdith = 0;
                lineHeight = 0;
            }
            if (childHeight > lineHeight) { // 记录最大值
                lineHeight = childHeight;
            }
            // 累加当前行宽
            lineWdith += childWidth + mHorizontalSpacing;
        }
        // Adds the last row, which no wrap has closed. With no children the height stays 0.
        mTotalHeight += lineHeight;
        setMeasuredDimension(width, mTotalHeight);
        if (isShouldHide) {
            Logger.log("study 标签小于两行...隐藏");
         }
        Logger.log("study mTotalHeight :" + mTotalHeight);
    }

    /**
     * Changes the two-row cap and requests a new measure pass so the height follows.
     */
    public void setHide(boolean h) {
        if (PatchProxy.proxy(new Object[]{new Byte(h ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 8939, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported)
            return;
        mHide = h;
        requestLayout();
    }

    /**
     * Does not request a layout, so the new gaps apply on the next measure and layout pass.
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
    }
}
