/*
 * Shows a newly loaded drawable by wrapping the target's current drawable and the new one in a
 * TransitionDrawable, setting it on the target and starting the fade for the configured number of
 * milliseconds. It always returns true.
 */
package com.baidu.media;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class DrawableCrossFadeTransition implements ResourceTransition<Drawable> {
    private final boolean crossFade;
    private final int durationMillis;

    public DrawableCrossFadeTransition(int i, boolean z) {
        this.durationMillis = i;
        this.crossFade = z;
    }

    @Override // com.baidu.media.ResourceTransition
    public boolean transition(Drawable drawable, TransitionTarget transitionTarget) {
        Drawable previous = transitionTarget.getCurrentDrawable();
        if (previous == null) {
            // With no current drawable, a fully transparent ColorDrawable (color 0) is the start
            // layer, so the first image fades in from nothing.
            previous = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.durationMillis);
        transitionTarget.setDrawable(transitionDrawable);
        return true;
    }
}
