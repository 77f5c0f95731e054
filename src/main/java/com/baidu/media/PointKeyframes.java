/*
 * Holds a list of point keyframes and chooses an evaluator for it.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes implements KeyframeSource<PointF, PointF> {

    private final List<Keyframe2<PointF>> keyframes;

    public PointKeyframes(List<Keyframe2<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Only the first keyframe decides: linear gives a PointKeyframeEvaluator, otherwise a
     * PathPointAnimation; an empty list makes get(0) throw.
     */
    @Override
    public AbstractCompositeBase<PointF, PointF> getKeyframeValue() {

        if (keyframes.get(0).isLinear()) {
            return new PointKeyframeEvaluator(keyframes);
        } else {
            return new PathPointAnimation(keyframes);
        }
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return keyframes;
    }

    /**
     * Reports true only for a list of exactly one linear keyframe, not for an empty list.
     */
    @Override
    public boolean isEmpty() {
        return keyframes.size() == 1 && keyframes.get(0).isLinear();
    }
}
