package com.dradenor.fusesearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Horizontal mode picker of the camera page: the adapter's items sit in one row and the selected
 * one is kept in the middle of the view. An item is selected by a click (when the adapter allows
 * it), by moveLeft/moveRight (swipes on the page) or by moveToPoint; the listener hears of every
 * change of the selected index.
 */
public class HorizontalScrollPickView extends FrameLayout {
    private static final long MOVE_DURATION_MS = 200L;

    /** Supplies and styles the item views. */
    public abstract static class PickAdapter {
        public abstract int getCount();

        public abstract View getPositionView(int position, android.view.ViewGroup parent, LayoutInflater inflater);

        /** Whether a click on an item may select it. */
        public boolean isClickAllowed() {
            return true;
        }

        /** Style of the item that was selected before. */
        public abstract void preView(View view);

        /** Style of every item when the views are built. */
        public abstract void initView(View view);

        /** Style of the selected item. */
        public abstract void selectView(View view);
    }

    public interface SelectListener {
        /** isSlide: the change came from a swipe (moveLeft/moveRight), not a click. */
        void onSelect(int beforePosition, int position, boolean isSlide);
    }

    public SelectListener mSelectListener;
    /** Index of the selected item (or the one being moved to). */
    public int mTargetIndex = 0;

    private final LinearLayout mContainer;
    private PickAdapter mAdapter;
    private int mDefaultIndex = 0;

    public HorizontalScrollPickView(Context context) {
        this(context, null);
    }

    public HorizontalScrollPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setAdapter(PickAdapter adapter) {
        mAdapter = adapter;
        mContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getPositionView(i, mContainer, inflater);
            adapter.initView(item);
            item.setOnClickListener(v -> {
                if (mAdapter != null && mAdapter.isClickAllowed()) {
                    moveToPoint(position, false, true);
                }
            });
            mContainer.addView(item);
        }
        setDefaultSelectedIndex(mDefaultIndex);
    }

    /** Selects the index without telling the listener (the page starts in that mode). */
    public void setDefaultSelectedIndex(int index) {
        mDefaultIndex = index;
        int count = mContainer.getChildCount();
        if (count == 0) {
            return;
        }
        mTargetIndex = clamp(index);
        for (int i = 0; i < count; i++) {
            View child = mContainer.getChildAt(i);
            if (i == mTargetIndex) {
                mAdapter.selectView(child);
            } else {
                mAdapter.initView(child);
            }
        }
        post(() -> center(false));
    }

    public void moveLeft(boolean isSlide, boolean smooth) {
        if (mTargetIndex > 0) {
            moveToPoint(mTargetIndex - 1, isSlide, smooth);
        }
    }

    public void moveRight(boolean isSlide, boolean smooth) {
        if (mTargetIndex < mContainer.getChildCount() - 1) {
            moveToPoint(mTargetIndex + 1, isSlide, smooth);
        }
    }

    /**
     * Selects index and centres it (animated when smooth). The listener is told only when the
     * index changes.
     */
    public void moveToPoint(int index, boolean isSlide, boolean smooth) {
        int count = mContainer.getChildCount();
        if (count == 0 || mAdapter == null) {
            return;
        }
        int target = clamp(index);
        int before = mTargetIndex;
        mTargetIndex = target;
        if (before != target) {
            if (before >= 0 && before < count) {
                mAdapter.preView(mContainer.getChildAt(before));
            }
            mAdapter.selectView(mContainer.getChildAt(target));
        }
        center(smooth);
        if (before != target && mSelectListener != null) {
            mSelectListener.onSelect(before, target, isSlide);
        }
    }

    private int clamp(int index) {
        int count = mContainer.getChildCount();
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Shifts the row so that the selected item's centre is the view's centre. */
    private void center(boolean smooth) {
        if (mContainer.getChildCount() == 0) {
            return;
        }
        View selected = mContainer.getChildAt(mTargetIndex);
        float itemCenter = mContainer.getLeft() + selected.getLeft() + selected.getWidth() / 2f;
        float translation = getWidth() / 2f - itemCenter;
        mContainer.animate().cancel();
        if (smooth) {
            mContainer.animate().translationX(translation).setDuration(MOVE_DURATION_MS).start();
        } else {
            mContainer.setTranslationX(translation);
        }
    }

    /** The row keeps its full width, wider than this view if need be; the view clips it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            center(false);
        }
    }
}
