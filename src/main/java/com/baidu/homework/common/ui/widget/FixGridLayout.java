/*
 * Arranges child views in a grid of equal cells. onMeasure measures every child within the cell
 * size and sizes the view from the available width and a row count. onLayout then places children
 * left to right and wraps to a new row once a row's columns are filled. Cell size and the right
 * and top gaps are fields shared by both passes and are set through the setters. Each patched
 * method first passes its arguments to PatchProxy.proxy and returns without doing its own work
 * when the result reports isSupported.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixGridLayout extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mCellHeight;
    private int mCellWidth;
    /**
     * Margin values set by setmChildMargin; right is the horizontal gap after each cell and top is
     * the vertical offset and gap for rows.
     */
    int left;
    int top;
    int right;
    int bottom;

    public void setmCellWidth(int mCellWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(mCellWidth)}, this, changeQuickRedirect, false, 8989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mCellWidth = mCellWidth;
        requestLayout();
    }

    public void setmCellHeight(int mCellHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(mCellHeight)}, this, changeQuickRedirect, false, 8990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mCellHeight = mCellHeight;
        requestLayout();
    }

    /**
     * Does not request a new layout, so new margins show up only on the next measure or layout
     * pass.
     */
    public void setmChildMargin(int l, int t, int r, int b) {
        this.left = l;
        this.top = t;
        this.bottom = b;
        this.right = r;
    }

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8991, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Column pitch is cell width plus right gap. With a width of 300, cell 90 and gap 10, the
        // pitch is 100 and 300 / 100 gives 3 columns.
        final int childLeft = this.mCellWidth + this.right;
        final int childTop = this.mCellHeight + this.top;
        int columnNumber = (right - left) / childLeft;
        // Integer division never yields a negative value for a non-negative width, so a count of 0
        // passes through, and the check below then puts each child on its own row.
        if (columnNumber < 0) {
            columnNumber = 1;
        }
        int count = getChildCount();
        int currentLeft = 0;
        int currentTop = 0;
        int currentColumn = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            // Every row is shifted down by top, so the first row also starts top pixels below the
            // view's edge.
            childView.layout(currentLeft, currentTop + this.top, currentLeft + w, currentTop + this.top + h);
            if (currentColumn >= columnNumber - 1) {
                currentTop += childTop;
                currentColumn = 0;
                currentLeft = 0;
            } else {
                currentColumn++;
                currentLeft += childLeft;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8992, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(this.mCellWidth, MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.mCellHeight, MeasureSpec.AT_MOST);
        int count = getChildCount();
        // Rows are estimated from the total pitch of all children over the width: 7 children at
        // pitch 100 across 300 gives ceil(700 / 300), which is 3 rows.
        int rowNumber = (int) Math.ceil(((double) (this.mCellWidth + this.right) * count) / ((double) View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec)));
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
        // Width takes the parent's spec as given; height is 3 rows times (cell height + top) in
        // the example, clamped by resolveSize to the height spec.
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                View.resolveSize((this.mCellHeight + this.top) * rowNumber, heightMeasureSpec));
    }
}
