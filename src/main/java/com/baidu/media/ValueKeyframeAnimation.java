/*
 * Animates text documents without interpolating: each frame shows its keyframe's start value,
 * whatever the progress.
 */
package com.baidu.media;

import java.util.List;

public class ValueKeyframeAnimation extends ListChain<TextDocument> {
    public ValueKeyframeAnimation(List<Keyframe<TextDocument>> keyframes) {
        super(keyframes);
    }

    @Override
    TextDocument getValue(Keyframe<TextDocument> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
