package com.baidu.media;

import java.util.List;

public class ScaleAnimatableValue extends AnimatedValueBase<Size3, Size3> {
    /**
     * The default scale is 1 on both axes, meaning unscaled.
     */
    ScaleAnimatableValue() {
        this(new Size3(1f, 1f));
    }

    public ScaleAnimatableValue(Size3 defaultValue) {
        super(defaultValue);
    }

    public ScaleAnimatableValue(List<AnimationFrame<Size3>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimator<Size3, Size3> createAnimation() {
        // Each call creates a new animator over the same frames.
        return new ScaleAnimator(frames);
    }

}
