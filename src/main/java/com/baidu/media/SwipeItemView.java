/*
 * Declares what a swipeable item view exposes: swipe state and enabling, touch forwarding, its
 * root and content views, timed scrolling, an animator listener built from an int, a swiped hook
 * and a ViewPredicate callback.
 */
package com.baidu.media;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeItemView {
    boolean isSwiping();
    void handleTouchEvent(MotionEvent event);
    @NonNull
    View getView();
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int value);
    void onItemSwiped(AnimatorBuilder animatorBuilder, View view, View otherView);
    void setSwipeEnabled(boolean enabled);
    boolean isOpen();
    void setCallback(ViewPredicate viewPredicate);
    void scrollTo(int x, int y, int duration);
    @NonNull
    View getContentView();
}
