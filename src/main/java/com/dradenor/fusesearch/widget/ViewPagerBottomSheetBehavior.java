package com.dradenor.fusesearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior for result sheets whose content is a ViewPager of scrolling pages. Besides
 * collapsed (4) and expanded (3) the sheet has an anchored state (6, STATE_ANCHORED) whose top
 * sits setAnchorOffset pixels below the parent's top; setSkipAnchored(true) lets a drag pass over
 * it. Nested scrolls are taken from whichever page scrolls, not only the one found at layout time
 * (the pages of a ViewPager change after layout).
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public static final int STATE_ANCHORED = STATE_HALF_EXPANDED;

    /** Callback of the sheet's state changes and slides. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    private boolean mSkipAnchored = false;
    /** Top of the anchored sheet, in pixels from the parent's top; -1: not set. */
    private int mAnchorOffset = -1;
    /** Height of the parent at the last layout; 0 before it. */
    private int mParentHeight = 0;

    public ViewPagerBottomSheetBehavior() {
        super();
    }

    public ViewPagerBottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSkipAnchored(boolean skipAnchored) {
        mSkipAnchored = skipAnchored;
    }

    public boolean isSkipAnchored() {
        return mSkipAnchored;
    }

    /** The anchored state keeps the sheet's top this many pixels below the parent's top. */
    public void setAnchorOffset(int anchorOffset) {
        mAnchorOffset = anchorOffset;
        if (anchorOffset >= 0) {
            setFitToContents(false);
        }
        applyAnchorOffset(mParentHeight);
    }

    public int getAnchorOffset() {
        return mAnchorOffset;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        mParentHeight = parent.getHeight();
        applyAnchorOffset(mParentHeight);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    private void applyAnchorOffset(int height) {
        if (mAnchorOffset < 0 || height <= 0) {
            return;
        }
        // The half-expanded ratio is the share of the parent the sheet covers; keep it inside (0, 1).
        float ratio = 1f - mAnchorOffset / (float) height;
        ratio = Math.max(0.01f, Math.min(0.99f, ratio));
        if (ratio != getHalfExpandedRatio()) {
            setHalfExpandedRatio(ratio);
        }
    }

    @Override
    public boolean shouldSkipHalfExpandedStateWhenDragging() {
        return mSkipAnchored;
    }

    /** Nested scrolls of any page count, so the current ViewPager page drives the sheet. */
    @Override
    public boolean isNestedScrollingCheckEnabled() {
        return false;
    }

    /** The behavior of a CoordinatorLayout child whose layout_behavior is this class. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }
}
