package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * Animated properties of a text layer as parsed by ConfigReader: fill and stroke colors, stroke
 * width and tracking. Any property absent from the JSON stays null.
 */
public class AnimatedTextProperties {
    @Nullable public final IntegerKeyframeAnimation color;
    @Nullable public final IntegerKeyframeAnimation stroke;
    @Nullable public final FloatKeyframeAnimator strokeWidth;
    @Nullable public final FloatKeyframeAnimator tracking;

    public AnimatedTextProperties(@Nullable IntegerKeyframeAnimation color, @Nullable IntegerKeyframeAnimation stroke,
            @Nullable FloatKeyframeAnimator strokeWidth, @Nullable FloatKeyframeAnimator tracking) {
        this.color = color;
        this.stroke = stroke;
        this.strokeWidth = strokeWidth;
        this.tracking = tracking;
    }
}
