package com.baidu.media;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations. animate plays a "stamp" entrance: the view shrinks from twice its size
 * onto its place while fading in.
 */
public class ViewAnimUtils {
    private static final long STAMP_DURATION_MS = 400L;

    public static void animate(View view) {
        if (view == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(2f, 1f, 2f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(STAMP_DURATION_MS);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }
}
