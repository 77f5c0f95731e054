/*
 * Holds PointF keyframes, and each createValue call builds a new PointFEvaluator over that same
 * list.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes2 extends BaseAnimatableValue<PointF, PointF> {
    public PointKeyframes2(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createValue() {
        return new PointFEvaluator(this.keyframes);
    }
}
