/*
 * Plays a pop-in animation on a dialog's content view: alpha goes from 0.5 to 1 while both scales
 * go 0.5, 0.97, 0.94, 1 over 300 ms, giving a slight overshoot and settle.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class DialogAnimUtil {
    public static void showDialogAnimShake(final View contentView) {
        // Posting defers the animation to the view's message queue, so it starts after the view
        // has been attached.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f);
                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 0.97f, 0.94f, 1f);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 0.97f, 0.94f, 1f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(contentView, alphaHolder, scaleXHolder, scaleYHolder);
                animator.setDuration(300);
                animator.start();
            }
        });
    }
}
