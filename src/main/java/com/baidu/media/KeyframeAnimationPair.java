/*
 * Groups two integer and two float keyframe animations into one immutable holder. Any of the four
 * may be null, so readers must check each field before use.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public class KeyframeAnimationPair {

    @Nullable
    public final IntegerKeyframeAnimation intAnimationA;
    @Nullable public final IntegerKeyframeAnimation intAnimationB;
    @Nullable
    public final FloatKeyframeAnimator floatAnimationA;
    @Nullable public final FloatKeyframeAnimator floatAnimationB;

    /**
     * Stores the arguments as given, with no copies or null checks.
     */
    public KeyframeAnimationPair(@Nullable IntegerKeyframeAnimation intAnimationA, @Nullable IntegerKeyframeAnimation intAnimationB, @Nullable FloatKeyframeAnimator floatAnimationA, @Nullable FloatKeyframeAnimator floatAnimationB) {
        this.intAnimationA = intAnimationA;
        this.intAnimationB = intAnimationB;
        this.floatAnimationA = floatAnimationA;
        this.floatAnimationB = floatAnimationB;
    }

}
