// The project's Lottie view under its own package name: it hands everything on to the served com.airbnb.lottie view.
package com.welralix.lottie;

import android.content.Context;
import android.util.AttributeSet;

/** Lottie animation view (layouts and code name it under this package); all behaviour is the served view's, but a cancel does not re-enter itself. */
public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean cancelling;

    /** The served cancel ends each listener; a cancel from inside those end callbacks does not end them again. */
    @Override
    public void cancelAnimation() {
        if (cancelling) {
            return;
        }
        cancelling = true;
        try {
            super.cancelAnimation();
        } finally {
            cancelling = false;
        }
    }
}
