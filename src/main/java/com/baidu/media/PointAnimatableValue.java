/*
 * Holds PointF keyframes and builds an animation for them, choosing the animation type by whether
 * the first keyframe holds.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class PointAnimatableValue implements AnimatablePointValue<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointAnimatableValue() {
        // The no-argument form uses a single keyframe at the origin (0, 0).
        List<Keyframe<PointF>> keyframe = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
        this.keyframes = keyframe;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe is checked, so an empty list passed to the other constructor
        // throws here.
        if (keyframes.get(0).isHold()) {
            return new PointFEvaluator(keyframes);
        } else {
            return new PathKeyframeAnimation2(keyframes);
        }
    }

    public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }
}
