/*
 * Animates a color gradient between keyframes by interpolating into a single Gradient that is
 * reused across frames.
 */
package com.baidu.media;

import java.util.List;

public class GradientColorAnimation extends BaseKeyframeAnimation2<Gradient> {
    private final Gradient gradientColor;

    public GradientColorAnimation(List<Keyframe<Gradient>> list) {
        super(list);
        // The list needs at least one keyframe. If the first start value is null, the buffers have
        // zero colors; three colors would give float[3] and int[3].
        Gradient gradient = list.get(0).startValue;
        int colorCount = gradient != null ? gradient.getColorCount() : 0;
        this.gradientColor = new Gradient(new float[colorCount], new int[colorCount]);
    }

    @Override // com.baidu.media.BaseKeyframeAnimation2
    Gradient getValue(Keyframe<Gradient> keyframe, float f) {
        // The same instance is refilled and returned on every call.
        this.gradientColor.interpolate(keyframe.startValue, keyframe.endValue, f);
        return this.gradientColor;
    }
}
