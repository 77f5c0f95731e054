/*
 * Immutable description of a named shape element with a Float keyframe offset source, serving as a
 * LayerFactory by building a ShapeRepeaterContent from itself.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public class ShapeRepeater2 implements LayerFactory {
    private final KeyframeSource<Float, Float> offset;
    private final String name;

    public ShapeRepeater2(String name, KeyframeSource<Float, Float> offset) {
        this.name = name;
        this.offset = offset;
    }

    @Override
    @Nullable
    public NamedTreeNode create(com.airbnb.lottie.ddddd drawable, AnimationContext animationContext, BaseLayer layer) {
        // A fresh content object is made per call; the animation context is not passed on.
        return new ShapeRepeaterContent(drawable, layer, this);
    }

    public String getName() {
        return this.name;
    }

    public KeyframeSource<Float, Float> getOffset() {
        return this.offset;
    }
}
