package com.baidu.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plays the turning-on transition of the eye-protection overlay: a warm full-screen layer fades in
 * over the page content, then is removed and the controller is told the transition is over
 * ({@link OverlayController#dismiss()}), which puts the lasting eye-protection layer in place.
 */
public class OverlayHelper {
    private static final long FADE_MILLIS = 400L;
    private static final int WARM_COLOR = Color.argb(0x33, 0xFF, 0xA5, 0x00);

    private final Activity activity;
    private final OverlayController controller;

    public OverlayHelper(Activity activity, OverlayController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void start() {
        final ViewGroup content = activity == null || activity.isFinishing() ? null
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            controller.dismiss();
            return;
        }
        final View layer = new View(activity);
        layer.setBackgroundColor(WARM_COLOR);
        layer.setClickable(false);
        layer.setAlpha(0f);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layer.animate().alpha(1f).setDuration(FADE_MILLIS).setListener(new AnimatorListenerAdapter() {
            private boolean finished;

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            private void finish() {
                if (finished) {
                    return;
                }
                finished = true;
                content.removeView(layer);
                controller.dismiss();
            }
        }).start();
    }
}
