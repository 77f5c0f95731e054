/*
 * Wraps a list of KeyframeValue keyframes and turns the stored values into a Frame2 when toFrame
 * is called.
 */
package com.baidu.media;

import java.util.List;

public class AnimatableTransform3 extends ListValue<KeyframeValue, KeyframeValue> {
    public AnimatableTransform3(List<Keyframe2<KeyframeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public Frame2 toFrame() {
        return new Frame2(values);
    }
}
