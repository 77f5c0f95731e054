package com.baidu.media;

import com.airbnb.lottie.LottieComposition;

/**
 * The animation being parsed: the composition's frames and warnings, plus whether any gradient
 * fill of it carries gradient stops.
 */
public class AnimationContext extends LottieComposition {
    private boolean hasGradientStops;

    public void setHasGradientStops(boolean hasGradientStops) {
        this.hasGradientStops = hasGradientStops;
    }

    public boolean hasGradientStops() {
        return hasGradientStops;
    }
}
