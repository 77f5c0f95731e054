/*
 * Lays items out in one horizontal row and shrinks each item according to how far its centre sits
 * from the centre of the list's padded area. The paging, centring and page-change logic comes from
 * ViewPagerLayoutManager. While the list is attached, an item decoration splits itemSpace between
 * the two sides of every item. After each completed layout and each horizontal scroll step,
 * applyScale runs over the attached children once the superclass has placed them, so each scale
 * matches the position just set.
 */
package com.dradenor.fusesearch.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pager layout whose middle item is shown at full size and whose neighbours shrink
 * with their distance from the middle, down to minScale one item away. itemSpace (px) is the gap
 * between items.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private final int mItemSpace;
    /**
     * Scale of an item one item width or more from the middle; the default 0.8 leaves such an item
     * at 80% size.
     */
    private float mMinScale = 0.8f;
    private RecyclerView.ItemDecoration mSpaceDecoration;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        mItemSpace = itemSpace;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        // The new layout ends in onLayoutCompleted, which applies the new value to every attached
        // child.
        requestLayout();
    }

    public float getMinScale() {
        return mMinScale;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A gap of zero or less adds no decoration; the null check keeps a second attach from
        // adding a second decoration.
        if (mItemSpace > 0 && mSpaceDecoration == null) {
            // An odd gap is split unevenly: 5 px gives 2 px on the left and 3 px on the right, so
            // two neighbours are still 5 px apart (3 + 2).
            final int half = mItemSpace / 2;
            mSpaceDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(half, 0, mItemSpace - half, 0);
                }
            };
            view.addItemDecoration(mSpaceDecoration);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        if (mSpaceDecoration != null) {
            // The field is cleared here, so the next attach builds and adds a new decoration.
            view.removeItemDecoration(mSpaceDecoration);
            mSpaceDecoration = null;
        }
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    private void applyScale() {
        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // The decorated width includes the gap; the floor of 1 keeps the division below from
            // being by zero.
            int width = Math.max(1, getDecoratedMeasuredWidth(child));
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance from the middle in item widths, capped at 1. With minScale 0.8, a 400 px
            // item 200 px off centre gets fraction 0.5 and scale 0.9; at 400 px or more it stays
            // at 0.8.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / width);
            float scale = 1f - (1f - mMinScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
