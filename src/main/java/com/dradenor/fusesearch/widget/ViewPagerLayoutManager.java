package com.dradenor.fusesearch.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that pages like a ViewPager: the list is padded so that the first and the
 * last item can rest in the middle, the "current" position is the item nearest the middle, and a
 * listener hears of scroll-state changes and of every new current position once scrolling stops.
 * Use with CenterSnapHelper so one page rests centred.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private OnPageChangeListener mOnPageChangeListener;
    private RecyclerView mRecyclerView;
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    /** Centre of the list's visible area along the scroll axis. */
    private int parentCenter() {
        if (getOrientation() == HORIZONTAL) {
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private int childCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    private int childSize(View child) {
        return getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
    }

    /** Adapter position of the item nearest the middle; 0 when nothing is laid out. */
    public int getCurrentPosition() {
        int center = parentCenter();
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = Math.abs(childCenter(child) - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best == RecyclerView.NO_POSITION ? 0 : best;
    }

    /** Scroll distance that brings the item at position to the middle (estimated when off screen). */
    public int getOffsetToPosition(int position) {
        View target = findViewByPosition(position);
        if (target != null) {
            return childCenter(target) - parentCenter();
        }
        View current = findViewByPosition(getCurrentPosition());
        if (current == null) {
            return 0;
        }
        return childCenter(current) - parentCenter() + (position - getPosition(current)) * childSize(current);
    }

    public int getLayoutPositionOfView(View view) {
        return getPosition(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateCenterPadding();
        if (mSelectedPosition == RecyclerView.NO_POSITION && getChildCount() > 0) {
            mSelectedPosition = getCurrentPosition();
        }
    }

    /** Pads the list by half of (list size - item size), so the end items can be centred too. */
    private void updateCenterPadding() {
        RecyclerView rv = mRecyclerView;
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (rv == null || first == null) {
            return;
        }
        if (getOrientation() == HORIZONTAL) {
            int pad = Math.max(0, (rv.getWidth() - childSize(first)) / 2);
            if (rv.getPaddingLeft() != pad || rv.getPaddingRight() != pad) {
                rv.setClipToPadding(false);
                rv.setPadding(pad, rv.getPaddingTop(), pad, rv.getPaddingBottom());
            }
        } else {
            int pad = Math.max(0, (rv.getHeight() - childSize(first)) / 2);
            if (rv.getPaddingTop() != pad || rv.getPaddingBottom() != pad) {
                rv.setClipToPadding(false);
                rv.setPadding(rv.getPaddingLeft(), pad, rv.getPaddingRight(), pad);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE && getChildCount() > 0) {
            int current = getCurrentPosition();
            if (current != mSelectedPosition) {
                mSelectedPosition = current;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(current);
                }
            }
        }
    }
}
