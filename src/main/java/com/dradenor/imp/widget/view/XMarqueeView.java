package com.dradenor.imp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Vertical text marquee: one adapter item at a time slides up out of view while the next one
 * slides in, every few seconds, looping over the adapter's items.
 */
public class XMarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    /** Rebuilds the item views from the adapter; flipping starts with {@link #startFlipping()}. */
    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
    }

    @Override
    public void startFlipping() {
        // A single line has nothing to flip to.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
