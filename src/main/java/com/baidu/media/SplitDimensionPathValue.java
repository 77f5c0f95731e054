/*
 * Describes an animated point whose x and y come from two separate float animators.
 * getKeyframeValue pairs their keyframe values into a SplitPointAnimation, and no combined
 * keyframe list exists.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.util.List;

public class SplitDimensionPathValue implements KeyframeSource<PointF, PointF> {
    private final FloatKeyframeAnimator xDimension;
    private final FloatKeyframeAnimator yDimension;

    @Override // com.baidu.media.KeyframeSource
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    public SplitDimensionPathValue(FloatKeyframeAnimator animatableFloatValue, FloatKeyframeAnimator animatableFloatValue2) {
        this.xDimension = animatableFloatValue;
        this.yDimension = animatableFloatValue2;
    }

    @Override // com.baidu.media.KeyframeSource
    public AbstractCompositeBase<PointF, PointF> getKeyframeValue() {
        return new SplitPointAnimation(this.xDimension.getKeyframeValue(), this.yDimension.getKeyframeValue());
    }

    @Override // com.baidu.media.KeyframeSource
    public boolean isEmpty() {
        // Empty only when both axes are empty; one animated axis makes the point non-empty.
        return this.xDimension.isEmpty() && this.yDimension.isEmpty();
    }
}
