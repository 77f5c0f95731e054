/*
 * Holds a list of float keyframes and builds a FloatValueProvider over those values as its
 * animation.
 */
package com.baidu.media;

import java.util.List;

public class FloatKeyframeAnimator extends ListValue<Float, Float> {
    public FloatKeyframeAnimator(List<Keyframe2<Float>> list) {
        super(list);
    }

    @Override // com.baidu.media.ListValue
    public AbstractCompositeBase<Float, Float> createAnimation() {
        return new FloatValueProvider(this.values);
    }
}
