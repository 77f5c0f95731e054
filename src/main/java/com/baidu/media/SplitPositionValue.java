/*
 * Builds a point animation from two separate float animations, one for x and one for y, created
 * anew on every createAnimation call.
 */
package com.baidu.media;

import android.graphics.PointF;

public class SplitPositionValue implements AnimatedValueSource<PointF, PointF> {
    private final AnimatedFloat xAnimatable;
    private final AnimatedFloat yAnimatable;

    public SplitPositionValue(AnimatedFloat xAnimatable, AnimatedFloat yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public KeyframeAnimator<PointF, PointF> createAnimation() {
        return new SplitPointAnimator(this.xAnimatable.createAnimation(), this.yAnimatable.createAnimation());
    }
}
