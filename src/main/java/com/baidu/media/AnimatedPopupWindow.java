package com.baidu.media;

import android.view.View;

/**
 * Sized popup window whose content appears with an animation: the content slides down from above
 * its place while fading in.
 */
public class AnimatedPopupWindow extends SizedPopupWindow {

    public AnimatedPopupWindow(int width, int height) {
        super(width, height);
    }

    /** Animates contentView in over durationMs milliseconds; call after setting it as the content. */
    public void animateShow(View contentView, int durationMs) {
        if (contentView == null) {
            return;
        }
        contentView.animate().cancel();
        contentView.setAlpha(0f);
        float offset = -contentView.getResources().getDisplayMetrics().density * 24f;
        contentView.setTranslationY(offset);
        contentView.animate().alpha(1f).translationY(0f).setDuration(Math.max(0, durationMs)).start();
    }
}
